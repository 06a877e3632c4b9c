/*
 * Registers every shared game test, plus a grave test, under the mod's namespace when NeoForge
 * fires RegisterGameTestsEvent on the mod bus.
 */
package dev.miderel.femboymod.neoforge;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.gametest.CosmeticGameTests;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

/** Registers the mod's game tests, and the NeoForge-only grave one, on the mod bus. */
public final class FemboyGameTestsNeoForge {
    private FemboyGameTestsNeoForge() {}

    public static void register(final IEventBus modBus) {
        modBus.addListener((final RegisterGameTestsEvent event) -> {
            for (CosmeticGameTests.Entry entry : CosmeticGameTests.ALL) {
                // Each test keeps its own tick budget; entries made without one carry
                // DEFAULT_TICKS.
                event.register(id(entry.name()), entry.test(), entry.maxTicks());
            }
            // The grave test has no entry, so it is given the default budget explicitly.
            event.register(id("grave_mods_collect_cosmetics"), GraveDropsGameTest::graveModsCollectCosmetics,
                    CosmeticGameTests.DEFAULT_TICKS);
        });
    }

    private static Identifier id(final String name) {
        return Identifier.fromNamespaceAndPath(FemboyMod.MOD_ID, name);
    }
}
