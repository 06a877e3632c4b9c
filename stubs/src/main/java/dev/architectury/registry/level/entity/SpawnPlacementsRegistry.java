// Stand-in for Architectury's SpawnPlacementsRegistry: the rule a mob type's natural spawns must pass.
package dev.architectury.registry.level.entity;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacementsRegistry {
    public static <T extends Mob> void register(Supplier<? extends EntityType<T>> type, SpawnPlacementType placement,
                                                Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
        // Placement type and heightmap are dropped here; Architectury passes both to
        // SpawnPlacements.
        SpawnPlacements.register(type, predicate);
    }
}
