// Stand-in for Minecraft's Item: a kind of item and its properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final int maxStackSize;
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.components = Map.copyOf(properties.components);
    }

    public int getDefaultMaxStackSize() {
        return this.maxStackSize;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** A use of the held item in the air: a consumable one starts being used (eaten, drunk). */
    public net.minecraft.world.InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) {
        if (player.getItemInHand(hand).has(net.minecraft.core.component.DataComponents.CONSUMABLE)) {
            player.startUsingItem(hand);
            return net.minecraft.world.InteractionResult.CONSUME;
        }
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** Called once the entity has used the item up (eaten, drunk); @return what is left in hand */
    public ItemStack finishUsingItem(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        return stack;
    }

    /** A use of the item on a block, after the block passed. */
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public Holder<Item> builtInRegistryHolder() {
        return Holder.direct(this);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        net.minecraft.world.entity.EntityType<?> spawnEgg;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** The item is named like its block ({@code block.<ns>.<path>}). */
        public Properties useBlockDescriptionPrefix() {
            return this;
        }

        /** The item is a spawn egg of this mob. */
        public Properties spawnEgg(net.minecraft.world.entity.EntityType<?> type) {
            this.spawnEgg = type;
            return this;
        }

        /** Data every stack of the item has unless the stack changes it. */
        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.put(type, value);
            return this;
        }
    }
}
