/*
 * Checks that the flytrap and catnip placed features are in the server's registry. It also checks
 * that swamp and meadow each list exactly one feature: swamp the flytrap patch, meadow the catnip
 * patch.
 */
package dev.miderel.femboymod.world;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biomes;

import org.junit.jupiter.api.Test;

class FemboyWorldgenTest {
    /** The patches are loaded, and init adds each to the biomes of its tag. */
    @Test
    void swampsGrowFlytrapsAndMeadowsCatnip() {
        ServerLevel level = TestGame.server().overworld();
        var placed = level.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
        assertTrue(placed.get(FemboyWorldgen.PATCH_DEBUG_FLYTRAP).isPresent());
        assertTrue(placed.get(FemboyWorldgen.PATCH_CATNIP).isPresent());

        var biomes = level.registryAccess().lookupOrThrow(Registries.BIOME);
        var swamp = biomes.getOrThrow(Biomes.SWAMP);
        var meadow = biomes.getOrThrow(Biomes.MEADOW);
        // Comparing whole lists means the patch must be the only feature in the biome, so any
        // other feature added there fails this.
        assertEquals(java.util.List.of(FemboyWorldgen.PATCH_DEBUG_FLYTRAP), swamp.value().features);
        assertEquals(java.util.List.of(FemboyWorldgen.PATCH_CATNIP), meadow.value().features);
    }
}
