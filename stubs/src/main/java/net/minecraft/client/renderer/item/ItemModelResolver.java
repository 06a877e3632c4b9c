// Stand-in for Minecraft's ItemModelResolver: resolves a stack's item model. There are no model files: an item is
// drawn as a flat one-pixel-thick square textured by the item's id.
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemOwner;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, @Nullable Level level,
            @Nullable ItemOwner owner, int seed) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        state.texture = Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
    }
}
