// Stand-in for Architectury's ClientTickEvent: fired by the stand-in Minecraft.tick().
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.Minecraft;

public final class ClientTickEvent {
    public static final Event<Client> CLIENT_PRE = new Event<>(listeners -> client -> listeners.forEach(l -> l.tick(client)));
    public static final Event<Client> CLIENT_POST = new Event<>(listeners -> client -> listeners.forEach(l -> l.tick(client)));

    @FunctionalInterface
    public interface Client {
        void tick(Minecraft client);
    }
}
