// Stand-in for Minecraft's DataComponents: the game's own item data components.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size",
            DataComponentType.<Integer>builder().persistent(Codec.intRange(1, 99)).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage",
            DataComponentType.<Integer>builder().persistent(Codec.intRange(1, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * Unlike the game, which also saves this component with a persistent codec, this stub gives it
     * only a network codec.
     */
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container",
            DataComponentType.<ItemContainerContents>builder().networkSynchronized(ItemContainerContents.STREAM_CODEC));

    /**
     * This type and the ones below get no codec here, while the game both saves and syncs them
     * with codecs.
     */
    public static final DataComponentType<net.minecraft.world.item.component.BlockItemStateProperties> BLOCK_STATE = register("block_state",
            DataComponentType.<net.minecraft.world.item.component.BlockItemStateProperties>builder());

    /** The colour a dye item dyes with. */
    public static final DataComponentType<net.minecraft.world.item.DyeColor> DYE = register("dye",
            DataComponentType.<net.minecraft.world.item.DyeColor>builder());

    public static final DataComponentType<net.minecraft.world.item.equipment.Equippable> EQUIPPABLE = register("equippable",
            DataComponentType.<net.minecraft.world.item.equipment.Equippable>builder());

    /** Eaten or drunk: using the item takes a while, then finishes it. */
    public static final DataComponentType<net.minecraft.world.item.component.Consumable> CONSUMABLE = register("consumable",
            DataComponentType.<net.minecraft.world.item.component.Consumable>builder());

    private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), builder.build());
    }
}
