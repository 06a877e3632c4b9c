package dev.miderel.femboymod.profile;

import dev.architectury.event.events.common.PlayerEvent;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticChangedEvent;
import dev.miderel.femboymod.api.profile.FemboyProfileFields;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Players' profiles: the collection of cosmetics they have worn, how many cosmetics they put on today, and the
 * Lookbook handed out on their first join.
 */
public final class ProfileHooks {
	private static final long TICKS_PER_DAY = 24000L;
	private static final Map<UUID, Profile> PROFILES = new ConcurrentHashMap<>();

	private static final class Profile implements FemboyProfileFields.Profile {
		private final Map<FemboyProfileFields.Field<?>, Object> fields = new HashMap<>();
		boolean lookbookGiven;
		long equipDay = Long.MIN_VALUE;
		int equipsToday;

		@Override
		@SuppressWarnings("unchecked")
		public synchronized <T> T get(final FemboyProfileFields.Field<T> field) {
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
		return PROFILES.computeIfAbsent(player.getUUID(), id -> new Profile());
	}

	/** The first join of a player gets them a Lookbook. */
	public static void onJoin(final ServerPlayer player) {
		Profile profile = profile(player);
		synchronized (profile) {
			if (profile.lookbookGiven) {
				return;
			}
			profile.lookbookGiven = true;
		}
		player.getInventory().placeItemBackInInventory(new ItemStack(FemboyItems.LOOKBOOK.get()), Prediction.SERVER_ONLY);
	}

	private static void onEquip(final ServerPlayer player, final ItemStack stack) {
		Profile profile = profile(player);
		profile.get(FemboyProfileFields.COLLECTION).add(BuiltInRegistries.ITEM.getKey(stack.getItem()));
		long day = player.level().getGameTime() / TICKS_PER_DAY;
		synchronized (profile) {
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
			return profile.equipDay == player.level().getGameTime() / TICKS_PER_DAY ? profile.equipsToday : 0;
		}
	}
}
