// Stand-in for Architectury's ClientPlayerEvent: the client joins or leaves a world.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

public final class ClientPlayerEvent {
    public static final Event<ClientPlayerJoin> CLIENT_PLAYER_JOIN =
            new Event<>(listeners -> player -> listeners.forEach(l -> l.join(player)));
    public static final Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT =
            new Event<>(listeners -> player -> listeners.forEach(l -> l.quit(player)));

    @FunctionalInterface
    public interface ClientPlayerJoin {
        void join(LocalPlayer player);
    }

    @FunctionalInterface
    public interface ClientPlayerQuit {
        void quit(@Nullable LocalPlayer player);
    }
}
