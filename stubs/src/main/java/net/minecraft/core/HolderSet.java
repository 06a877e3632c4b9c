// Stand-in for Minecraft's HolderSet: a set of registry entries, given one by one or as a tag.
package net.minecraft.core;

@FunctionalInterface
public interface HolderSet<T> {
    boolean contains(Holder<T> holder);
}
