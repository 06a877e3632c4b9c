// Stand-in for Minecraft's Gui: the open screen and the HUD's state.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

public class Gui {
    public final Hud hud = new Hud();
    @Nullable
    private Screen screen;

    /** Closes the open screen and shows {@code screen} (or none) at the window's GUI size. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            Minecraft minecraft = Minecraft.getInstance();
            screen.init(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        }
    }

    @Nullable
    public Screen screen() {
        return this.screen;
    }

    public static final class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return this.hidden;
        }
    }
}
