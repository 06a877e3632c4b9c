package dev.miderel.femboymod.platform;

import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.profile.ProfileHooks;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/** What differs between the loaders. Each loader's PlatformHelperImpl.init installs its own. */
public final class PlatformHelper {
	public interface Platform {
		/** The addons this loader found, created once. */
		List<FemboyAddon> addons();

		/** The day the villager last gave a treat, or {@link Long#MIN_VALUE} if it never did. */
		long getLastTreatDay(Villager villager);

		void setLastTreatDay(Villager villager, long day);

		/** The player's wardrobe, a persistent data attachment (a respawn starts empty). */
		CosmeticInventory wardrobe(Player player);

		/** The player's profile, a persistent data attachment that a respawn copies. */
		ProfileHooks.Profile profile(Player player);

		boolean canMobGrief(ServerLevel level, @Nullable Entity entity);
	}

	private static Platform platform;

	private PlatformHelper() {
	}

	public static void install(final Platform impl) {
		platform = impl;
	}

	private static Platform platform() {
		if (platform == null) {
			throw new IllegalStateException("No loader has installed its platform helper");
		}
		return platform;
	}

	public static List<FemboyAddon> addons() {
		return platform().addons();
	}

	public static long getLastTreatDay(final Villager villager) {
		return platform().getLastTreatDay(villager);
	}

	public static void setLastTreatDay(final Villager villager, final long day) {
		platform().setLastTreatDay(villager, day);
	}

	public static CosmeticInventory wardrobe(final Player player) {
		return platform().wardrobe(player);
	}

	public static ProfileHooks.Profile profile(final Player player) {
		return platform().profile(player);
	}

	public static boolean canMobGrief(final ServerLevel level, @Nullable final Entity entity) {
		return platform().canMobGrief(level, entity);
	}
}
