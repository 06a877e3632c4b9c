package dev.miderel.femboymod.api.event.profile;

import dev.miderel.femboymod.api.event.FemboyEvent;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.ApiStatus;

/**
 * Carries a player's vibe score; a handler may raise or lower {@link #score()}.
 */
@ApiStatus.AvailableSince("0.1.0")
public final class VibeCheckEvent implements FemboyEvent {

    private final ServerPlayer player;
    private int score;

    public VibeCheckEvent(ServerPlayer player, int score) {
        this.player = player;
        this.score = score;
    }

    /** The player whose score this is. */
    public ServerPlayer player() {
        return player;
    }

    public int score() {
        return score;
    }

    /** Set the final score. */
    public void setScore(int score) {
        this.score = score;
    }
}
