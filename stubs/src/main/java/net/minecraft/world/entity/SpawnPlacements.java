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

    private SpawnPlacements() {
    }

    public static <T extends Entity> void register(Supplier<? extends EntityType<T>> type, SpawnPredicate<T> predicate) {
        RULES.add(Map.entry(type, predicate));
    }

    /** Whether a mob of the type may spawn at {@code pos}; types without a rule always may. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        for (var rule : RULES) {
            if (rule.getKey().get() == type) {
                return ((SpawnPredicate<T>) rule.getValue()).test(type, level, reason, pos, random);
            }
        }
        return true;
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }
}
