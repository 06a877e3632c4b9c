/*
 * Keeps per-player profile state: whether the Lookbook was handed out, every cosmetic item id the
 * player has equipped, and a per-day equip count. init hooks player joins to give the Lookbook
 * once, and the cosmetic-changed event to record each non-empty equip. The profile object itself
 * is stored through PlatformHelper. Reads and writes of its plain fields lock on the profile, and
 * the field map's get is synchronized on it as well.
 */
package dev.miderel.femboymod.profile;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.event.events.common.PlayerEvent;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticChangedEvent;
import dev.miderel.femboymod.api.profile.FemboyProfileFields;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Players' profiles: the collection of cosmetics they have worn, how many cosmetics they put on today, and the
 * Lookbook handed out on their first join.
 */
public final class ProfileHooks {
	/**
	 * Ticks in one in-game day; game time divided by this is the day number, e.g. tick 50000 falls
	 * on day 2.
	 */
	private static final long TICKS_PER_DAY = 24000L;

	/** A player's profile, kept with the player (through the platform helper); of the fields, the collection is saved. */
	public static final class Profile implements FemboyProfileFields.Profile {
		/**
		 * On encode the collection is written as a list copied from the field's value. On decode
		 * it is added into a fresh field value, so the field keeps whatever collection type its
		 * initial supplier builds.
		 */
		public static final MapCodec<Profile> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
				Codec.BOOL.fieldOf("lookbook_given").forGetter(profile -> profile.lookbookGiven),
				Codec.LONG.fieldOf("equip_day").forGetter(profile -> profile.equipDay),
				Codec.INT.fieldOf("equips_today").forGetter(profile -> profile.equipsToday),
				Identifier.CODEC.listOf().fieldOf("collection").forGetter(profile -> List.copyOf(profile.get(FemboyProfileFields.COLLECTION)))
		).apply(instance, (lookbookGiven, equipDay, equipsToday, collection) -> {
			Profile profile = new Profile();
			profile.lookbookGiven = lookbookGiven;
			profile.equipDay = equipDay;
			profile.equipsToday = equipsToday;
			profile.get(FemboyProfileFields.COLLECTION).addAll(collection);
			return profile;
		}));
		public static final Codec<Profile> CODEC = MAP_CODEC.codec();

		private final Map<FemboyProfileFields.Field<?>, Object> fields = new HashMap<>();
		boolean lookbookGiven;
		/**
		 * No gameTime / 24000 can equal Long.MIN_VALUE, so the first onEquip always sees a new day
		 * and resets the count.
		 */
		long equipDay = Long.MIN_VALUE;
		int equipsToday;

		@Override
		@SuppressWarnings("unchecked")
		public synchronized <T> T get(final FemboyProfileFields.Field<T> field) {
			// A field gets its value from its own initial supplier on first access, and that same
			// object is returned afterwards. Callers change it in place, as onEquip and the codec
			// do.
			return (T) this.fields.computeIfAbsent(field, f -> f.initial().get());
		}
	}

	private ProfileHooks() {
	}

	public static void init(final FemboyEventBus events) {
		PlayerEvent.PLAYER_JOIN.register(ProfileHooks::onJoin);
		events.addListener(CosmeticChangedEvent.class, event -> {
			if (event.entity() instanceof ServerPlayer player && !event.current().isEmpty()) {
				onEquip(player, event.current());
			}
		});
	}

	public static FemboyProfileFields.Profile get(final Player player) {
		return profile(player);
	}

	private static Profile profile(final Player player) {
		return PlatformHelper.profile(player);
	}

	/** The first join of a player gets them a Lookbook. */
	public static void onJoin(final ServerPlayer player) {
		Profile profile = profile(player);
		// The check and the set share one lock, so two joins at once can't both hand out a
		// Lookbook. The item itself is given outside the lock.
		synchronized (profile) {
			if (profile.lookbookGiven) {
				return;
			}
			profile.lookbookGiven = true;
		}
		// placeItemBackInInventory drops the Lookbook at the player when the inventory has no
		// room.
		player.getInventory().placeItemBackInInventory(new ItemStack(FemboyItems.LOOKBOOK.get()), Prediction.SERVER_ONLY);
	}

	private static void onEquip(final ServerPlayer player, final ItemStack stack) {
		Profile profile = profile(player);
		// Whether equipping the same item again adds a second entry depends on the collection type
		// the field's supplier creates.
		profile.get(FemboyProfileFields.COLLECTION).add(BuiltInRegistries.ITEM.getKey(stack.getItem()));
		long day = player.level().getGameTime() / TICKS_PER_DAY;
		synchronized (profile) {
			// A new day resets the counter. Equips at game time 23999 and 24001 fall on days 0 and
			// 1, so the second starts the count again at 1.
			if (profile.equipDay != day) {
				profile.equipDay = day;
				profile.equipsToday = 0;
			}
			profile.equipsToday++;
		}
	}

	/** How many cosmetics the player put on this in-game day. */
	public static int countEquipToday(final ServerPlayer player) {
		Profile profile = profile(player);
		synchronized (profile) {
			// When the stored day is stale, nothing was equipped today, so this returns 0 instead
			// of the old count.
			return profile.equipDay == player.level().getGameTime() / TICKS_PER_DAY ? profile.equipsToday : 0;
		}
	}
}
