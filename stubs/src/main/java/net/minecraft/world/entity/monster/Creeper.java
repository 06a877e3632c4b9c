// Stand-in for Minecraft's Creeper: a monster that swells before it blows; the swell is set, not simulated.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private float swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /** How far the swell has come, 0..1. */
    public float getSwelling(float partialTick) {
        return this.swell;
    }

    public void setSwelling(float swell) {
        this.swell = swell;
    }
}
