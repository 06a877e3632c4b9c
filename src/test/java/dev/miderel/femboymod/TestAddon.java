package dev.miderel.femboymod;

import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.FemboyClientApi;
import dev.miderel.femboymod.api.RegisterFemboyAddon;
import dev.miderel.femboymod.api.cosmetic.Cosmetic;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** An addon as a third party writes one: listed in the test fabric.mod.json, and annotated for NeoForge. It adds a cape slot and a cape. */
@RegisterFemboyAddon
public final class TestAddon implements FemboyAddon {
	public static final Identifier CAPE = Identifier.fromNamespaceAndPath("test_addon", "cape");
	public static FemboyApi initialized;
	/** The perk the addon's reaction source gives every scanned player. */
	public static float perk;

	@Override
	public void onInitialize(final FemboyApi api) {
		initialized = api;
		api.cosmeticSlots().register(CAPE, new CosmeticSlotType(1150));
		Registry.register(BuiltInRegistries.ITEM, CAPE, new Item(new Item.Properties().stacksTo(1)
				.component(api.dataComponents().cosmetic().get(), new Cosmetic(CAPE))));
	}

	@Override
	public void onInitializeClient(final FemboyClientApi api) {
		api.reactionSources().register(CAPE, (player, reactions) -> reactions.perk(perk));
		api.chatTransformers().register(Identifier.fromNamespaceAndPath("test_addon", "b"), message -> message + " b");
		api.chatTransformers().register(Identifier.fromNamespaceAndPath("test_addon", "a"), message -> message + " a");
	}
}
