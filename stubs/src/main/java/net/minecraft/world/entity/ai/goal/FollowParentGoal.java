// Stand-in for Minecraft's FollowParentGoal: a baby keeps near an adult of its kind.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    private Animal parent;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isBaby()) {
            return false;
        }
        this.parent = null;
        for (Animal other : this.animal.level().getEntitiesOfClass(this.animal.getClass(), this.animal.getBoundingBox().inflate(8.0, 4.0, 8.0), other -> !other.isBaby())) {
            if (this.parent == null || this.animal.distanceToSqr(other) < this.animal.distanceToSqr(this.parent)) {
                this.parent = other;
            }
        }
        return this.parent != null && this.animal.distanceToSqr(this.parent) >= 9.0;
    }

    @Override
    public boolean canContinueToUse() {
        // No upper bound here; Minecraft's goal also stops once the parent is more than 16 blocks
        // away.
        return this.animal.isBaby() && this.parent.isAlive() && this.animal.distanceToSqr(this.parent) >= 9.0;
    }

    @Override
    public void tick() {
        this.animal.getNavigation().moveTo(this.parent, this.speedModifier);
    }
}
