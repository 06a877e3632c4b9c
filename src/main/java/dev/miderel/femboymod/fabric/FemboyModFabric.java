package dev.miderel.femboymod.fabric;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.platform.fabric.PlatformHelperImpl;

import net.fabricmc.api.ModInitializer;

public final class FemboyModFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		PlatformHelperImpl.init();
		FemboyMod.init();
	}
}
