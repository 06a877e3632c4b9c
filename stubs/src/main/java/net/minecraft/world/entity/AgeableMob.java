// Stand-in for Minecraft's AgeableMob: a mob that is born a baby (negative age) and grows up.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBaby() {
        return this.age < 0;
    }

    public void setBaby(boolean baby) {
        this.age = baby ? -24000 : 0;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Ages on every call, while the game ages only living mobs and only on the server side.
        if (this.age < 0) {
            this.age++;
        } else if (this.age > 0) {
            this.age--;
        }
    }
}
