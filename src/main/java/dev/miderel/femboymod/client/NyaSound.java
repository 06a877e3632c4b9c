/*
 * Plays the nya sound when the client's own player jumps, if the feature is enabled. onJump keeps
 * only the controlled player, reads the toggle and volume from the client config, asks wearingEars
 * whether any worn cosmetic counts as ears, then scales the volume and picks a random pitch before
 * playing.
 */
package dev.miderel.femboymod.client;

import dev.miderel.femboymod.config.ClientConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.registry.FemboyTags;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Client-only cat ear audio. Plays {@code NYA} when the local player
 * jumps while wearing ears. Volume ({@code nyaVolume}) and toggle
 * ({@code nyaSound}) live on the client config; pitch wobbles a touch
 * so repeat hops don't sound identical.
 */
public final class NyaSound {
	private static final float MIN_PITCH = 0.94F;
	private static final float PITCH_RANGE = 0.14F;

	private NyaSound() {
	}

	/** No-op for anything but the local player. */
	public static void onJump(LivingEntity entity) {
		if (!(entity instanceof LocalPlayer player)) return;
		ClientConfig config = FemboyConfig.client();
		// Requires identity with the client's current player, not just the LocalPlayer type; a
		// volume of zero or below returns early instead of playing silently.
		if (player != Minecraft.getInstance().player || !config.nyaSound() || config.nyaVolume() <= 0) return;
		if (!wearingEars(player)) return;
		// A config volume of 50 becomes 0.5F.
		float volume = config.nyaVolume() / 100.0F;
		// Pitch lies in [0.94, 1.08): a nextFloat of 0.5 gives 0.94 + 0.07 = 1.01.
		float pitch = MIN_PITCH + player.getRandom().nextFloat() * PITCH_RANGE;
		player.playSound(FemboySounds.NYA.get(), volume, pitch);
	}

	/** Any worn cosmetic tagged as ears, or the cat ear hoodie, is on the local player. */
	private static boolean wearingEars(LocalPlayer player) {
		for (ItemStack stack : CosmeticsManager.worn(player).all().values()) {
			// Returns on the first matching stack; with nothing worn, the loop never runs and the
			// method returns false.
			if (stack.is(FemboyTags.EARS) || stack.is(FemboyItems.CAT_EAR_HOODIE.get())) {
				return true;
			}
		}
		return false;
	}
}
