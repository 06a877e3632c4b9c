/*
 * Fills in the laundry basket's specifics for the shared furniture storage: its block entity type,
 * container title key, accepted item tag, menu type, and open and close sounds.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.menu.FurnitureStorageMenu;
import dev.miderel.femboymod.registry.FemboyMenus;
import dev.miderel.femboymod.registry.FemboyTags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Storage for the laundry basket — only laundry ({@link FemboyTags#LAUNDRY}) goes in.
 */
public class LaundryBasketBlockEntity extends FurnitureStorageBlockEntity {

    public LaundryBasketBlockEntity(BlockPos pos, BlockState state) {
        // Reads the registered type, so the registry entry must exist before any basket is
        // created.
        super(FemboyBlocks.LAUNDRY_BASKET_ENTITY.get(), pos, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.femboymod.laundry_basket");
    }

    @Override
    protected TagKey<Item> accepts() {
        // The laundry tag is what the base storage receives as its accepted-item tag.
        return FemboyTags.LAUNDRY;
    }

    @Override
    protected MenuType<FurnitureStorageMenu> menuType() {
        return FemboyMenus.LAUNDRY_BASKET.get();
    }

    @Override
    protected SoundEvent openSound() {
        // Opening and closing play the same sound.
        return SoundEvents.BUNDLE_INSERT;
    }

    @Override
    protected SoundEvent closeSound() {
        return SoundEvents.BUNDLE_INSERT;
    }
}
