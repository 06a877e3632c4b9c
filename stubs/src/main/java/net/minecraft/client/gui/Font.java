// Stand-in for Minecraft's net.minecraft.client.gui.Font: only the members the mod calls.
package net.minecraft.client.gui;

public class Font {
    public enum DisplayMode {
    }
}
