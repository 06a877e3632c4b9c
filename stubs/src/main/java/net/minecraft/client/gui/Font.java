// Stand-in for Minecraft's net.minecraft.client.gui.Font: only the members the mod calls. Every glyph is 6 px wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return this.width(text.getString());
    }

    /** Wraps at spaces so no line is wider than {@code width} (a longer word gets a line of its own). */
    public List<FormattedCharSequence> split(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && this.width(line + " " + word) > width) {
                lines.add(FormattedCharSequence.forward(line.toString()));
                line.setLength(0);
            }
            line.append(line.isEmpty() ? "" : " ").append(word);
        }
        lines.add(FormattedCharSequence.forward(line.toString()));
        return lines;
    }

    public enum DisplayMode {
    }
}
