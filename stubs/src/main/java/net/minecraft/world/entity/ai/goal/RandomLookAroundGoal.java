// Stand-in for Minecraft's RandomLookAroundGoal: now and then looks about.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.mob.getRandom().nextFloat() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        return this.lookTime >= 0;
    }

    @Override
    public void start() {
        this.lookTime = 20 + this.mob.getRandom().nextInt(20);
        double angle = Math.PI * 2 * this.mob.getRandom().nextDouble();
        this.mob.getLookControl().setLookAt(this.mob.getX() + Math.cos(angle), this.mob.getEyeY(), this.mob.getZ() + Math.sin(angle));
    }

    @Override
    public void tick() {
        // The look spot is set once at start here; Minecraft's goal sets it again every tick.
        this.lookTime--;
    }
}
