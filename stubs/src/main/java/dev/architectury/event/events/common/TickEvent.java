// Stand-in for Architectury's TickEvent: the server tick hook (only the one the mod listens to).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public final class TickEvent {
    /** Fired by {@link MinecraftServer#tick()} after the levels have ticked and the tick count has advanced. */
    public static final Event<Server> SERVER_POST =
            new Event<>(listeners -> server -> listeners.forEach(l -> l.tick(server)));

    @FunctionalInterface
    public interface Server {
        void tick(MinecraftServer server);
    }
}
