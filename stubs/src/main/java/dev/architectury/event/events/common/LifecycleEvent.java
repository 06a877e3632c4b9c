// Stand-in for Architectury's LifecycleEvent: server lifecycle hooks (only the ones the mod listens to).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public final class LifecycleEvent {
    /** Fired by {@link MinecraftServer#stop()} once the server has stopped. */
    public static final Event<ServerState> SERVER_STOPPED =
            new Event<>(listeners -> server -> listeners.forEach(l -> l.stateChanged(server)));

    @FunctionalInterface
    public interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
