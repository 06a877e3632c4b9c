/*
 * A small, slow, frail ground mob with only two behaviours: staying afloat in water and wandering
 * at random.
 */
package dev.miderel.femboymod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;

/** A little bug that crawls about: flytrap prey (the {@code flytrap_prey} entity tag). */
public class Bug extends PathfinderMob {

    public Bug(EntityType<? extends Bug> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the mob defaults with two health points, one heart, and a slow base speed of
     * 0.2.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D);
    }

    @Override
    protected void registerGoals() {
        // Lower priority numbers win, so floating in water comes before strolling, which moves at
        // a speed factor of 1.0, the base speed.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new RandomStrollGoal(this, 1.0D));
    }
}
