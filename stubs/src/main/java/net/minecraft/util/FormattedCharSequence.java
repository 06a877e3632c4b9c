// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: only the members the mod calls.
package net.minecraft.util;

public interface FormattedCharSequence {
}
