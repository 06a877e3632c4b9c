package dev.miderel.femboymod.client.render.pet;

import net.minecraft.world.item.ItemStack;

/**
 * Render-state extension carrying the pet's two worn stacks to the outfit layer.
 */
public interface PetOutfitRenderState {

    /** the pet's head slot: a bow or a hat */
    ItemStack femboymod$petHead();

    /** the pet's neck slot: a collar or a bandana */
    ItemStack femboymod$petNeck();

    void femboymod$setPetOutfit(ItemStack head, ItemStack neck);
}
