// Stand-in for Minecraft's ItemContainerContents: the items a container item (a backpack, a shulker box) holds.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC = StreamCodec.of(
            (buf, contents) -> {
                ByteBufCodecs.writeVarInt(buf, contents.items.size());
                contents.items.forEach(stack -> ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack));
            },
            buf -> {
                List<ItemStack> items = new ArrayList<>();
                for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
                    items.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
                }
                return new ItemContainerContents(items);
            });

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        // Unlike Minecraft, which trims trailing empty slots and caps lists at 256, this stub
        // keeps them and reads any length.
        return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
    }
}
