package dev.miderel.femboymod.api;

import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.internal.FemboyClientApiHolder;
import dev.miderel.femboymod.api.registry.ApiRegistry;

/**
 * Common handle passed to {@link FemboyAddon#onInitialize}: the mod's events and the registries addons can use.
 */
public interface FemboyApi {
	static FemboyApi get() {
		return FemboyClientApiHolder.common();
	}

	FemboyEventBus events();

	ApiRegistry<CosmeticSlotType> cosmeticSlots();
}
