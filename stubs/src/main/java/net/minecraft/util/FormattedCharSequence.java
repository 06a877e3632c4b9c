// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: only the members the mod calls.
package net.minecraft.util;

/** A line of text ready to draw; its toString() is the text. */
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = forward("");

    static FormattedCharSequence forward(String text) {
        return new FormattedCharSequence() {
            @Override
            public String toString() {
                return text;
            }
        };
    }
}
