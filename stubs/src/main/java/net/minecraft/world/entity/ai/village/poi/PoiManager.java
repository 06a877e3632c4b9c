// Stand-in for Minecraft's PoiManager: finds points of interest by looking at the level's blocks.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class PoiManager {
    private final Level level;

    public PoiManager(Level level) {
        this.level = level;
    }

    /** The closest position within {@code distance} whose block is a point of a type that passes both tests. */
    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, BlockPos center, int distance, Occupancy occupancy) {
        // The occupancy argument is ignored here, so tickets never matter; Minecraft's manager
        // reads stored records and filters by occupancy.
        BlockPos best = null;
        for (BlockPos candidate : BlockPos.betweenClosed(center.offset(-distance, -distance, -distance), center.offset(distance, distance, distance))) {
            if (candidate.distSqr(center) > (double) distance * distance || best != null && candidate.distSqr(center) >= best.distSqr(center)) {
                continue;
            }
            BlockState state = this.level.getBlockState(candidate);
            if (state.isAir()) {
                continue;
            }
            for (PoiType poi : BuiltInRegistries.POINT_OF_INTEREST_TYPE.values()) {
                if (poi.is(state) && type.test(Holder.direct(poi)) && pos.test(candidate)) {
                    best = candidate.immutable();
                    break;
                }
            }
        }
        return Optional.ofNullable(best);
    }

    public enum Occupancy {
        HAS_SPACE,
        IS_OCCUPIED,
        ANY
    }
}
