// Stand-in for Minecraft's FollowOwnerGoal: a tame animal too far from its owner walks back to it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.tamable.getOwner();
        if (owner == null || owner.isSpectator() || this.tamable.isOrderedToSit()
                || this.tamable.distanceToSqr(owner) < this.startDistance * this.startDistance) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.tamable.getNavigation().isDone() && !this.tamable.isOrderedToSit()
                && this.tamable.distanceToSqr(this.owner) > this.stopDistance * this.stopDistance;
    }

    /**
     * With no tick here the mob neither watches nor teleports to a far owner, unlike Minecraft's
     * goal.
     */
    @Override
    public void start() {
        this.tamable.getNavigation().moveTo(this.owner, this.speedModifier);
    }

    @Override
    public void stop() {
        this.owner = null;
        this.tamable.getNavigation().stop();
    }
}
