// Stand-in for Architectury's EntityEvent: a living entity about to take damage.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class EntityEvent {
    /** A living entity is hurt; an interrupting result cancels the damage. */
    public static final Event<LivingHurt> LIVING_HURT = new Event<>(listeners -> (entity, source, amount) ->
            Event.firstInterrupting(listeners, l -> l.hurt(entity, source, amount)));

    /** A living entity is about to die; an interrupting false result keeps it alive. */
    public static final Event<LivingDeath> LIVING_DEATH = new Event<>(listeners -> (entity, source) ->
            Event.firstInterrupting(listeners, l -> l.die(entity, source)));

    @FunctionalInterface
    public interface LivingDeath {
        EventResult die(LivingEntity entity, DamageSource source);
    }

    @FunctionalInterface
    public interface LivingHurt {
        EventResult hurt(LivingEntity entity, DamageSource source, float amount);
    }
}
