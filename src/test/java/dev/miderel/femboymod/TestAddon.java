package dev.miderel.femboymod;

import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.RegisterFemboyAddon;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;

import net.minecraft.resources.Identifier;

/** An addon as a third party writes one: listed in the test fabric.mod.json, and annotated for NeoForge. */
@RegisterFemboyAddon
public final class TestAddon implements FemboyAddon {
	public static final Identifier CAPE = Identifier.fromNamespaceAndPath("test_addon", "cape");
	public static FemboyApi initialized;

	@Override
	public void onInitialize(final FemboyApi api) {
		initialized = api;
		api.cosmeticSlots().register(CAPE, new CosmeticSlotType(1150));
	}
}
