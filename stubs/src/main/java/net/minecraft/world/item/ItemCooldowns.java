// Stand-in for Minecraft's ItemCooldowns: items a player cannot use again until some ticks have passed.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public class ItemCooldowns {
    private final Map<Item, Long> ends = new HashMap<>();
    private final LongSupplier clock;

    /** @param clock the game time the cooldowns count in */
    public ItemCooldowns(LongSupplier clock) {
        this.clock = clock;
    }

    public boolean isOnCooldown(ItemStack stack) {
        return this.ends.getOrDefault(stack.getItem(), Long.MIN_VALUE) > this.clock.getAsLong();
    }

    public void addCooldown(ItemStack stack, int ticks) {
        this.ends.put(stack.getItem(), this.clock.getAsLong() + ticks);
    }
}
