// Stand-in for Architectury's PlayerEvent: a player joining or leaving the server.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.level.ServerPlayer;

public final class PlayerEvent {
    /** Fired by PlayerList.placeNewPlayer once the player is in the list and the level. */
    public static final Event<PlayerJoin> PLAYER_JOIN =
            new Event<>(listeners -> player -> listeners.forEach(l -> l.join(player)));
    /** Fired by PlayerList.remove before the player leaves the list and the level. */
    public static final Event<PlayerQuit> PLAYER_QUIT =
            new Event<>(listeners -> player -> listeners.forEach(l -> l.quit(player)));

    @FunctionalInterface
    public interface PlayerJoin {
        void join(ServerPlayer player);
    }

    @FunctionalInterface
    public interface PlayerQuit {
        void quit(ServerPlayer player);
    }
}
