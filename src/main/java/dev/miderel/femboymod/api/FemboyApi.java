package dev.miderel.femboymod.api;

import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.drip.DripLevel;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.internal.FemboyClientApiHolder;
import dev.miderel.femboymod.api.profile.FemboyProfileFields;
import dev.miderel.femboymod.api.registry.ApiRegistry;

import net.minecraft.world.entity.player.Player;

/**
 * Common handle passed to {@link FemboyAddon#onInitialize}: the mod's events and the registries addons can use.
 */
public interface FemboyApi {
	static FemboyApi get() {
		return FemboyClientApiHolder.common();
	}

	FemboyEventBus events();

	ApiRegistry<CosmeticSlotType> cosmeticSlots();

	/** The item data components an addon gives its cosmetics. */
	FemboyDataComponents dataComponents();

	/** The player's drip level now, from what they wear. */
	DripLevel getDripLevel(Player player);

	/** The player's profile; read its fields with {@link FemboyProfileFields}. */
	FemboyProfileFields.Profile getProfile(Player player);
}
