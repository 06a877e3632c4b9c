// Stand-in for Minecraft's SpawnPlacements: each mob type's natural spawn rule.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

public final class SpawnPlacements {
    private static final List<Map.Entry<Supplier<? extends EntityType<?>>, SpawnPredicate<?>>> RULES = new ArrayList<>();

    public static <T extends Entity> void register(Supplier<? extends EntityType<T>> type, SpawnPredicate<T> predicate) {
        // Appends with no duplicate check; Minecraft throws when a type is registered twice.
        RULES.add(Map.entry(type, predicate));
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }
}
