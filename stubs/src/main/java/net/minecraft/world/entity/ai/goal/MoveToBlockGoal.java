// Stand-in for Minecraft's MoveToBlockGoal: now and then finds the nearest valid block and walks onto it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob mob;
    public final double speedModifier;
    protected int nextStartTick;
    protected int tryTicks;
    private int maxStayTicks;
    protected BlockPos blockPos = BlockPos.ZERO;
    private boolean reachedTarget;
    private final int searchRange;
    private final int verticalSearchRange;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRange = searchRange;
        this.verticalSearchRange = verticalSearchRange;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (this.nextStartTick > 0) {
            this.nextStartTick--;
            return false;
        }
        this.nextStartTick = this.nextStartTick(this.mob);
        return this.findNearestBlock();
    }

    protected int nextStartTick(PathfinderMob mob) {
        return reducedTickDelay(200 + mob.getRandom().nextInt(200));
    }

    @Override
    public boolean canContinueToUse() {
        return this.tryTicks >= -this.maxStayTicks && this.tryTicks <= 1200 && this.isValidTarget(this.mob.level(), this.blockPos);
    }

    @Override
    public void start() {
        this.moveMobToBlock();
        this.tryTicks = 0;
        this.maxStayTicks = this.mob.getRandom().nextInt(this.mob.getRandom().nextInt(1200) + 1200) + 1200;
    }

    protected void moveMobToBlock() {
        BlockPos target = this.getMoveToTarget();
        this.mob.getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, this.speedModifier);
    }

    public double acceptedDistance() {
        return 1.0;
    }

    protected BlockPos getMoveToTarget() {
        return this.blockPos.above();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        BlockPos target = this.getMoveToTarget();
        Vec3 center = Vec3.atCenterOf(target);
        if (this.mob.position().distanceToSqr(center) > this.acceptedDistance() * this.acceptedDistance()) {
            this.reachedTarget = false;
            this.tryTicks++;
            // The path is redone only once navigation ends here; Minecraft's goal redoes it every
            // 40 try ticks.
            if (this.mob.getNavigation().isDone()) {
                this.moveMobToBlock();
            }
        } else {
            this.reachedTarget = true;
            this.tryTicks--;
        }
    }

    protected boolean isReachedTarget() {
        return this.reachedTarget;
    }

    /** The nearest valid block in range, by distance from the mob. */
    protected boolean findNearestBlock() {
        BlockPos origin = this.mob.blockPosition();
        BlockPos best = null;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-this.searchRange, -this.verticalSearchRange, -this.searchRange),
                origin.offset(this.searchRange, this.verticalSearchRange, this.searchRange))) {
            // No home-restriction check here, unlike Minecraft's search, which also needs the spot
            // within the mob's restriction.
            if ((best == null || pos.distSqr(origin) < best.distSqr(origin)) && this.isValidTarget(this.mob.level(), pos)) {
                best = pos.immutable();
            }
        }
        if (best != null) {
            this.blockPos = best;
        }
        return best != null;
    }

    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);
}
