/*
 * Fabric entry point for common startup: it initializes the platform helper, then the shared mod
 * code, and registers Trinkets slots only when that mod is loaded.
 */
package dev.miderel.femboymod.fabric;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.compat.trinkets.TrinketsSlots;
import dev.miderel.femboymod.platform.fabric.PlatformHelperImpl;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FemboyModFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		PlatformHelperImpl.init();
		FemboyMod.init();
		if (FabricLoader.getInstance().isModLoaded("trinkets")) {
			TrinketsSlots.register();
		}
	}
}
