package dev.miderel.femboymod.api.event.social;

import dev.miderel.femboymod.api.event.CancellableEvent;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.ApiStatus;

/**
 * Fired when a player headpats a mob. {@link #setCozyTicks(int)} overrides how long the target stays
 * cozy; {@link #cancel()} vetoes the pat's default behaviour.
 */
@ApiStatus.AvailableSince("0.2.0")
public final class HeadpatEvent implements CancellableEvent {

    private final Player patter;
    private final LivingEntity target;
    private int cozyTicks;
    private boolean cancelled;

    public HeadpatEvent(Player patter, LivingEntity target, int cozyTicks) {
        this.patter = patter;
        this.target = target;
        this.cozyTicks = cozyTicks;
    }

    /** The player patting. */
    public Player patter() {
        return patter;
    }

    /** The mob being patted. */
    public LivingEntity target() {
        return target;
    }

    /** How long the patted mob stays cozy, in ticks. */
    public int cozyTicks() {
        return cozyTicks;
    }

    /** Override the cozy duration. */
    public void setCozyTicks(int cozyTicks) {
        this.cozyTicks = cozyTicks;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }
}
