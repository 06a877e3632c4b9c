// Stand-in for NeoForge's NeoForge class: holds the game event bus, a real net.neoforged.bus bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game-wide event bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
