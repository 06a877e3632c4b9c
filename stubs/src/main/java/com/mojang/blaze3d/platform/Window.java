// Stand-in for Minecraft's Window: a fixed 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScale = 2;

    public int getGuiScale() {
        return this.guiScale;
    }

    public int getGuiScaledWidth() {
        return 854 / this.guiScale;
    }

    public int getGuiScaledHeight() {
        return 480 / this.guiScale;
    }
}
