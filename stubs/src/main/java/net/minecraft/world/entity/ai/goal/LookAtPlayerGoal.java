// Stand-in for Minecraft's LookAtPlayerGoal: now and then watches a near entity of a kind for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.mob.getRandom().nextFloat() >= 0.02F) {
            return false;
        }
        this.lookAt = this.mob.level().getEntitiesOfClass(this.lookAtType, this.mob.getBoundingBox().inflate(this.lookDistance), e -> e != this.mob)
                .stream().min((a, b) -> Double.compare(this.mob.distanceToSqr(a), this.mob.distanceToSqr(b))).orElse(null);
        return this.lookAt != null;
    }

    @Override
    public boolean canContinueToUse() {
        // No distance test here; Minecraft's goal also stops once the entity is beyond the look
        // distance.
        return this.lookAt.isAlive() && this.lookTime > 0;
    }

    @Override
    public void start() {
        this.lookTime = this.adjustedTickDelay(40 + this.mob.getRandom().nextInt(40));
    }

    @Override
    public void tick() {
        this.mob.getLookControl().setLookAt(this.lookAt);
        this.lookTime--;
    }
}
