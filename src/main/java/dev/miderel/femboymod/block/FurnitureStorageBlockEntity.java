/*
 * Storage behind furniture blocks: a fixed list of nine stacks that BaseContainerBlockEntity reads
 * and writes through getItems. The list is saved and loaded with ContainerHelper. A subclass
 * supplies the item tag that may be inserted, the menu type for the FurnitureStorageMenu built on
 * this container, and the sounds played when a user starts and stops viewing it.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.menu.FurnitureStorageMenu;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Nine slots of furniture storage that take only the items of one tag, with sounds for opening and closing.
 */
public abstract class FurnitureStorageBlockEntity extends BaseContainerBlockEntity {

    /**
     * This is the length of the list that getItems hands to the base class, so slot indexes run
     * from 0 to 8.
     */
    public static final int SIZE = 9;

    /**
     * All slots start as ItemStack.EMPTY; a NonNullList never holds null, so EMPTY is what marks a
     * free slot.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    protected FurnitureStorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The items this storage takes. */
    protected abstract TagKey<Item> accepts();

    protected abstract MenuType<FurnitureStorageMenu> menuType();

    protected abstract SoundEvent openSound();

    protected abstract SoundEvent closeSound();

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Reading only sets the slots found in the saved data, so clearing first keeps a slot that
        // is empty in the save from holding on to a stale stack.
        Collections.fill(items, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The slot index is ignored, so all nine slots accept exactly the items in the subclass's
        // tag, and anything else is refused.
        return stack.is(accepts());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // The menu gets this entity as its container, so it reads and writes this entity's own
        // list.
        return new FurnitureStorageMenu(menuType(), containerId, inventory, this);
    }

    @Override
    public void startOpen(ContainerUser user) {
        playSound(openSound());
    }

    @Override
    public void stopOpen(ContainerUser user) {
        playSound(closeSound());
    }

    private void playSound(SoundEvent sound) {
        // level is null until the entity is in a world, and then no sound is played.
        if (level != null) {
            // A null player means every nearby player hears it, including the one opening it.
            // Pitch is 0.9 plus up to 0.1, so a random 0.5 gives 0.95.
            level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 0.5F, level.getRandom().nextFloat() * 0.1F + 0.9F);
        }
    }
}
