/*
 * Computes per-player ear reaction targets on the client each tick. For a staggered subset of
 * players it resets one shared Collector and fills it from nearby mobs and the player's own state.
 * It then lets each addon source add to it and writes the max-merged result into that player's
 * CosmeticRenderData. Cue maps filled by onCue are read during the scan and swept periodically.
 * Players who are out of range, invisible, hidden by config or lacking hearing get all-zero
 * targets with a NaN yaw.
 */
package dev.miderel.femboymod.client.render;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.FemboyClientApi;
import dev.miderel.femboymod.api.client.CosmeticReactionSource;
import dev.miderel.femboymod.api.client.CosmeticReactions;
import dev.miderel.femboymod.api.registry.ApiRegistry;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.entity.SockGoblin;
import dev.miderel.femboymod.network.EarCuePayload;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Drives {@code CosmeticRenderData}'s reaction targets on the client: a raycast-free scan of nearby mobs that {@link EarHearing} deems interesting (creepers, hostiles, the player's own pets), plus local signals — hurt, low health, sleep, being underwater, wag/jitter cues from {@link EarCuePayload} — and any {@link CosmeticReactionSource} addon sources. Each player is scanned every {@link #INTERVAL}th tick.
 */
public final class ReactiveCosmetics {

	/**
	 * With 2, each player is rescanned every other tick, and roughly half the players are scanned
	 * on any given tick.
	 */
	private static final int INTERVAL = 2;
	/** Players farther than this from the local player get no reactions. */
	private static final double ACTIVE_RANGE = 48.0;
	/** Notice strength at the edge of the hearing radius. */
	private static final float FAR_NOTICE = 0.55F;
	/** Score bonus for entities noticed within the first-notice radius. */
	private static final float FIRST_NOTICE_BONUS = 1.0F;
	/** Range within which the player's own pets make the ears wag. */
	private static final double PET_RANGE = 8.0;
	/** Wag strength from a nearby pet. */
	private static final float PET_WAG = 0.45F;
	/** Droop curve: starts below 40 % HP, fully down by 15 %. */
	private static final float LOW_HEALTH_START = 0.40F;
	private static final float LOW_HEALTH_FULL = 0.15F;
	/** Underwater flatten strength, before the ears' flatten multiplier. */
	private static final float UNDERWATER_FOLD = 0.70F;
	/** Hurt flatten strength, before the ears' flatten multiplier. */
	private static final float HURT_FLATTEN = 0.80F;
	/** Caffeine jitter strength (held for the cue's duration). */
	private static final float CAFFEINE_JITTER = 0.60F;
	/** Expired cue entries are swept this often. */
	private static final int CUE_CLEANUP_TICKS = 200;

	/** Reused for every scanned player — addons must not keep the reference. */
	private static final Collector COLLECTOR = new Collector();
	/** Cue expiry as game time, keyed by entity id. */
	private static final Int2LongOpenHashMap WAG_UNTIL = new Int2LongOpenHashMap();
	/**
	 * Same layout as WAG_UNTIL; entries stay active while their expiry is later than the current
	 * game time.
	 */
	private static final Int2LongOpenHashMap JITTER_UNTIL = new Int2LongOpenHashMap();

	/**
	 * Stays null until the registry is frozen, then holds the resolved list for the rest of the
	 * session.
	 */
	@Nullable
	private static List<CosmeticReactionSource> sources;
	/**
	 * Parallel to sources by index. It starts empty, matching the empty list returned before the
	 * registry freezes.
	 */
	private static boolean[] sourceFailed = new boolean[0];

	private ReactiveCosmetics() {
	}

	/**
	 * Starts a wag or jitter cue for an entity from {@link EarCuePayload}; the duration is measured from its arrival on the local clock.
	 */
	public static void onCue(int entityId, EarCuePayload.Cue cue, int ticks) {
		ClientLevel level = Minecraft.getInstance().level;
		if (level == null) {
			return;
		}
		// Example: 20 ticks arriving at time 1000 gives 1020, so the cue reads as active through
		// time 1019.
		long until = level.getGameTime() + ticks;
		switch (cue) {
			// put overwrites, so a new cue replaces the previous expiry even if the new one is
			// shorter.
			case HEADPAT -> WAG_UNTIL.put(entityId, until);
			case CAFFEINE -> JITTER_UNTIL.put(entityId, until);
		}
	}

	/**
	 * Drops all pending cues.
	 */
	public static void clear() {
		WAG_UNTIL.clear();
		JITTER_UNTIL.clear();
	}

	public static void tick(Minecraft client) {
		ClientLevel level = client.level;
		Player local = client.player;
		if (
			level == null ||
			local == null ||
			!FemboyConfig.client().reactiveCosmetics()
		) {
			return;
		}
		// Stays empty until the registry is frozen, then resolved once.
		List<CosmeticReactionSource> addonSources = sources();
		long time = level.getGameTime();
		boolean showOthers = FemboyConfig.client().showOthersCosmetics();
		for (Player player : level.players()) {
			// Staggered by entity id so the players are spread across the interval.
			if ((player.getId() + time) % INTERVAL != 0) {
				continue;
			}
			CosmeticRenderData data = CosmeticRenderData.of(player);
			if (data == null) {
				// No cosmetics to react.
				continue;
			}
			EarHearing hearing = data.hearing();
			if (
				hearing == null ||
				player.isInvisible() ||
				(player != local && !showOthers) ||
				player.distanceToSqr(local) > ACTIVE_RANGE * ACTIVE_RANGE
			) {
				// A NaN yaw is the same "nothing noticed" value applyTo sends when no entity was
				// noticed.
				data.setReactionTargets(0.0F, Float.NaN, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
				continue;
			}
			// The reset must come before both builtin and addon collection, because the one
			// Collector carries values from player to player.
			COLLECTOR.reset();
			collectBuiltin(level, player, hearing, time);
			for (int i = 0; i < addonSources.size(); i++) {
				try {
					// A failing source is still called on every scan; only the logging is limited
					// to the first failure.
					addonSources.get(i).collect(player, COLLECTOR);
				} catch (RuntimeException e) {
					// One broken addon must not take the reactions down; logged once per source.
					if (!sourceFailed[i]) {
						sourceFailed[i] = true;
						FemboyMod.LOGGER.error("Cosmetic reaction source failed", e);
					}
				}
			}
			COLLECTOR.applyTo(data, player);
		}
		if (time % CUE_CLEANUP_TICKS == 0) {
			// Between sweeps, expired entries are harmless because the reads compare against time.
			// This only bounds map growth.
			WAG_UNTIL.int2LongEntrySet().removeIf(e -> e.getLongValue() < time);
			JITTER_UNTIL.int2LongEntrySet().removeIf(e -> e.getLongValue() < time);
		}
	}

	/**
	 * Feeds COLLECTOR for one player. Mob reactions come first: creeper swell, pet wag, and one
	 * best noticed entity. Then come the self signals: hurt, droop, underwater, and the cue-driven
	 * wag and jitter.
	 */
	private static void collectBuiltin(
		ClientLevel level, Player player, EarHearing hearing, long time
	) {
		boolean dark = level.isDarkOutside();
		float radius = hearing.radius(dark);
		float firstRadius = hearing.firstRadius(dark);
		Entity best = null;
		float bestScore = 0.0F;
		float bestStrength = 0.0F;
		// One entity query, sized by the first-notice radius.
		AABB box = player
			.getBoundingBox()
			.inflate(firstRadius);
		for (
			Entity entity : level.getEntities(
				player,
				box,
				e -> e instanceof Mob && e.isAlive()
			)
		) {
			double distance = Math.sqrt(player.distanceToSqr(entity));
			// This runs independently of the notice ranking below, so a swelling creeper can also
			// be the noticed entity.
			if (entity instanceof Creeper creeper && distance <= radius) {
				// Puff and flatten climb with the creeper's swell.
				float swell = creeper.getSwelling(1.0F);
				COLLECTOR.flatten(swell * hearing.flatten());
				COLLECTOR.puff(swell);
			}
			// The player's own tamed pets nearby make the ears wag instead of being noticed.
			if (
				entity instanceof TamableAnimal pet &&
				pet.isTame() &&
				distance <= PET_RANGE &&
				pet.isOwnedBy(player)
			) {
				COLLECTOR.wag(PET_WAG);
				continue;
			}
			// && binds tighter than ||, so a goblin with loot is an alternative to noticesFirst.
			// Both are still limited by firstRadius.
			boolean first =
				distance <= firstRadius &&
				(hearing.noticesFirst(entity) || entity instanceof SockGoblin goblin && goblin.hasLoot());
			boolean heard =
				first ||
				(distance <= radius &&
					(entity instanceof Enemy || hearing.startles()));
			if (!heard) {
				continue;
			}
			// A first-notice entity scores 2.0, and any other heard entity scores at most 1.0, so
			// first notices always win. Because the comparison is strict, ties keep the earlier
			// entity.
			float strength = first
				? 1.0F
				: ReactionMath.noticeStrength(distance, radius, FAR_NOTICE);
			// The bonus only ranks candidates; the reported strength stays unboosted.
			float score = strength + (first ? FIRST_NOTICE_BONUS : 0.0F);
			if (score > bestScore) {
				best = entity;
				bestScore = score;
				bestStrength = strength;
			}
		}
		if (best != null) {
			COLLECTOR.notice(best, bestStrength);
		}
		if (player.hurtTime > 0 && player.hurtDuration > 0) {
			// Example: hurtTime 5 of hurtDuration 10 gives 0.5, so puff is 0.5 and flatten is 0.4
			// times the hearing's multiplier. The guard above prevents division by zero.
			float hurt = (float) player.hurtTime / player.hurtDuration;
			COLLECTOR.flatten(hurt * HURT_FLATTEN * hearing.flatten());
			COLLECTOR.puff(hurt);
		}
		if (player.isSleeping() || player.isDeadOrDying()) {
			// Sleeping or dying droops fully regardless of health.
			COLLECTOR.droop(1.0F);
		} else {
			COLLECTOR.droop(
				ReactionMath.lowHealthDroop(
					player.getHealth(),
					player.getMaxHealth(),
					LOW_HEALTH_START,
					LOW_HEALTH_FULL
				)
			);
		}
		if (player.isUnderWater()) {
			COLLECTOR.flatten(UNDERWATER_FOLD * hearing.flatten());
		}
		// For an absent key, fastutil's get returns the map's default return value, 0, so players
		// without a cue never pass this check.
		if (WAG_UNTIL.get(player.getId()) > time) {
			COLLECTOR.wag(1.0F);
		}
		if (JITTER_UNTIL.get(player.getId()) > time) {
			COLLECTOR.jitter(CAFFEINE_JITTER);
		}
	}

	/**
	 * Before the freeze it returns a new empty list each call and latches nothing. After the
	 * freeze it copies the present entries in registry id order into an immutable list and sizes
	 * sourceFailed to match.
	 */
	private static List<CosmeticReactionSource> sources() {
		if (sources == null) {
			ApiRegistry<CosmeticReactionSource> registry = FemboyClientApi.get().reactionSources();
			if (!registry.isFrozen()) {
				// Not frozen yet — don't latch a list while registrations may still come in.
				return List.of();
			}
			List<CosmeticReactionSource> list = new ArrayList<>();
			for (Identifier id : registry.ids()) {
				registry
					.get(id)
					.ifPresent(list::add);
			}
			sources = List.copyOf(list);
			sourceFailed = new boolean[list.size()];
		}
		return sources;
	}

	/**
	 * Accumulates the reactions and merges them by max. Clamps every amount to [0, 1].
	 */
	private static final class Collector implements CosmeticReactions {
		/**
		 * All fields are per scan and cleared by reset, and noticed is also cleared after applyTo.
		 */
		@Nullable
		private Entity noticed;
		private float noticeStrength;
		private float perk;
		private float flatten;
		private float droop;
		private float wag;
		private float puff;
		private float jitter;

		void reset() {
			noticed = null;
			noticeStrength = 0.0F;
			perk = 0.0F;
			flatten = 0.0F;
			droop = 0.0F;
			wag = 0.0F;
			puff = 0.0F;
			jitter = 0.0F;
		}

		void applyTo(CosmeticRenderData data, Player wearer) {
			// The yaw is measured horizontally from the wearer to the noticed entity. Perk and
			// notice strength share one output channel, merged by max.
			float yaw = noticed == null
				? Float.NaN
				: ReactionMath.worldYaw(
					noticed.getX() - wearer.getX(),
					noticed.getZ() - wearer.getZ()
				);
			data.setReactionTargets(
				Math.max(perk, noticeStrength), yaw,
				flatten, droop, wag, puff, jitter
			);
			// The noticed reference must not outlive this update.
			noticed = null;
		}

		private static float unit(float amount) {
			return Mth.clamp(amount, 0.0F, 1.0F);
		}

		@Override
		public void notice(Entity entity, float strength) {
			float s = unit(strength);
			// Only a strictly stronger notice replaces the current one, and null entities are
			// ignored. On ties the builtin notice, recorded before the addons run, is kept.
			if (entity != null && s > noticeStrength) {
				noticed = entity;
				noticeStrength = s;
			}
		}

		@Override
		public void perk(float amount) {
			// Max merging makes the order of calls irrelevant for these amounts, so builtin code
			// and addons can add in any order.
			perk = Math.max(perk, unit(amount));
		}

		@Override
		public void flatten(float amount) {
			flatten = Math.max(flatten, unit(amount));
		}

		@Override
		public void droop(float amount) {
			droop = Math.max(droop, unit(amount));
		}

		@Override
		public void wag(float amount) {
			wag = Math.max(wag, unit(amount));
		}

		@Override
		public void puff(float amount) {
			puff = Math.max(puff, unit(amount));
		}

		@Override
		public void jitter(float amount) {
			jitter = Math.max(jitter, unit(amount));
		}
	}
}
