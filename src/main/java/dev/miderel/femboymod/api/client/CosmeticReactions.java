/*
 * Declares the sink that reaction sources write into: notice aims attention at an entity, and each
 * other call adds one named reaction at a given strength.
 */
package dev.miderel.femboymod.api.client;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.ApiStatus;

/**
 * Marked non-extendable, so sources receive an instance and call it rather than implement it.
 */
@ApiStatus.NonExtendable
@ApiStatus.AvailableSince("0.3.0")
@ApiStatus.Experimental
public interface CosmeticReactions {
    void notice(Entity watched, float strength);

    void perk(float strength);

    void flatten(float strength);

    void droop(float strength);

    void wag(float strength);

    void puff(float strength);

    void jitter(float strength);
}
