// Stand-in for Minecraft's NumericTag: an NBT number (booleans are the bytes 0 and 1).
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
}
