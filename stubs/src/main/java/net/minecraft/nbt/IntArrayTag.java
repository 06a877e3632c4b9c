// Stand-in for Minecraft's IntArrayTag: an array of ints.
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {
}
