// Stand-in for Minecraft's BreedGoal: an animal in love walks to a mate in love and, after a while, breeds.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    private final double speedModifier;
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) {
            return false;
        }
        this.partner = null;
        double best = 64.0;
        for (Animal other : this.animal.level().getEntitiesOfClass(Animal.class, this.animal.getBoundingBox().inflate(8.0), this.animal::canMate)) {
            if (this.animal.distanceToSqr(other) < best) {
                best = this.animal.distanceToSqr(other);
                this.partner = other;
            }
        }
        return this.partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.partner.isAlive() && this.partner.isInLove() && this.loveTime < 60;
    }

    @Override
    public void stop() {
        this.partner = null;
        this.loveTime = 0;
    }

    @Override
    public void tick() {
        this.animal.getLookControl().setLookAt(this.partner);
        this.animal.getNavigation().moveTo(this.partner, this.speedModifier);
        this.loveTime++;
        if (this.loveTime >= this.adjustedTickDelay(60) && this.animal.distanceToSqr(this.partner) < 9.0
                && this.animal.level() instanceof ServerLevel level) {
            this.animal.spawnChildFromBreeding(level, this.partner);
        }
    }
}
