package dev.miderel.femboymod.api.event.cosmetic;

import dev.miderel.femboymod.api.event.FemboyEvent;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Set-bonus events: {@link Activate} when a player's set bonus comes online, {@link Deactivate} when
 * it drops.
 */
public final class SetBonusEvent {

    private SetBonusEvent() {}

    /** The set bonus {@code setId} just came online for the player. */
    public record Activate(Player player, Identifier setId) implements FemboyEvent {
    }

    /** The set bonus {@code setId} just dropped for the player. */
    public record Deactivate(Player player, Identifier setId) implements FemboyEvent {
    }
}
