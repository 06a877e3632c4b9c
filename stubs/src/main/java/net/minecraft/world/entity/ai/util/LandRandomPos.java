// Stand-in for Minecraft's LandRandomPos: a random standable spot near a mob.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class LandRandomPos {
    /** Up to ten tries of a spot within the ranges whose block is free and whose block below is not; or null. */
    public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
        Level level = mob.level();
        BlockPos origin = mob.blockPosition();
        for (int i = 0; i < 10; i++) {
            BlockPos pos = origin.offset(mob.getRandom().nextInt(2 * horizontalRange + 1) - horizontalRange,
                    mob.getRandom().nextInt(2 * verticalRange + 1) - verticalRange,
                    mob.getRandom().nextInt(2 * horizontalRange + 1) - horizontalRange);
            if (level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                    && !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty()) {
                return Vec3.atBottomCenterOf(pos);
            }
        }
        return null;
    }

    /** Of ten spots as {@link #getPos} finds them, the farthest from {@code away}, if farther than the mob is; or null. */
    public static Vec3 getPosAway(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 away) {
        Vec3 best = null;
        double bestDistance = mob.position().distanceToSqr(away);
        for (int i = 0; i < 10; i++) {
            Vec3 pos = getPos(mob, horizontalRange, verticalRange);
            if (pos != null && pos.distanceToSqr(away) > bestDistance) {
                best = pos;
                bestDistance = pos.distanceToSqr(away);
            }
        }
        return best;
    }
}
