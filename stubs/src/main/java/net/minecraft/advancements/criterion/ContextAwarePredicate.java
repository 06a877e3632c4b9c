// Stand-in for Minecraft's ContextAwarePredicate: a condition on the player; the stand-in builds none.
package net.minecraft.advancements.criterion;

public final class ContextAwarePredicate {
    private ContextAwarePredicate() {
    }
}
