// Stand-in for Minecraft's PanicGoal: runs off to a random spot after being hurt.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private Vec3 target;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Only an attacker counts here; Minecraft's goal also panics when burning or freezing.
        if (this.mob.getLastHurtByMob() == null) {
            return false;
        }
        this.target = LandRandomPos.getPos(this.mob, 5, 4);
        return this.target != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.target.x, this.target.y, this.target.z, this.speedModifier);
    }
}
