// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
