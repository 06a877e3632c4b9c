// Stand-in for Minecraft's Tag: one NBT value (a compound, list, string or number).
package net.minecraft.nbt;

public interface Tag {
}
