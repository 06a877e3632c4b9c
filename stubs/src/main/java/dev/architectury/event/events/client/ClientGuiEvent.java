// Stand-in for Architectury's ClientGuiEvent: the HUD is drawn (by the stand-in Minecraft.render()).
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class ClientGuiEvent {
    public static final Event<RenderHud> RENDER_HUD =
            new Event<>(listeners -> (graphics, delta) -> listeners.forEach(l -> l.renderHud(graphics, delta)));

    @FunctionalInterface
    public interface RenderHud {
        void renderHud(GuiGraphicsExtractor graphics, DeltaTracker delta);
    }
}
