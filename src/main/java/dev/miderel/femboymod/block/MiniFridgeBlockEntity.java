package dev.miderel.femboymod.block;

import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.menu.FurnitureStorageMenu;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyMenus;
import dev.miderel.femboymod.registry.FemboyTags;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Mini Fridge storage + the chill tick. Every tick it counts up for any {@link FemboyTags#CHILLABLE} item that isn't
 * chilled yet, then stamps the chilled marker ({@link FemboyComponents#CHILLED}) once the configured time is reached.
 */
public class MiniFridgeBlockEntity extends FurnitureStorageBlockEntity {

    // Per-slot chill counter — ticks an unchilled item has spent inside, reset whenever the slot changes. Saved with
    // the block entity.
    private final int[] chillTicks = new int[SIZE];

    public MiniFridgeBlockEntity(BlockPos pos, BlockState state) {
        super(FemboyBlocks.MINI_FRIDGE_ENTITY.get(), pos, state);
    }

    /**
     * The server tick hook.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, MiniFridgeBlockEntity fridge) {
        fridge.chill(FemboyConfig.common().furniture().fridgeChillTicks());
    }

    /**
     * Counts toward each chillable, unchilled item and chills it once its timer fills. Only marks the block changed
     * when an item actually gets chilled.
     */
    public void chill(int ticksToChill) {
        boolean changed = false;
        for (int slot = 0; slot < SIZE; slot++) {
            ItemStack stack = getItem(slot);
            if (stack.isEmpty() || !stack.is(FemboyTags.CHILLABLE) || stack.has(FemboyComponents.CHILLED.get())) {
                chillTicks[slot] = 0;
                continue;
            }
            if (++chillTicks[slot] >= ticksToChill) {
                stack.set(FemboyComponents.CHILLED.get(), Unit.INSTANCE);
                chillTicks[slot] = 0;
                changed = true;
            }
        }
        if (changed) {
            setChanged();
        }
    }

    // An item entering a slot starts cooling from zero — and taking from a slot resets it too.
    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        chillTicks[slot] = 0;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        chillTicks[slot] = 0;
        return super.removeItem(slot, count);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.femboymod.mini_fridge");
    }

    @Override
    protected TagKey<Item> accepts() {
        return FemboyTags.FRIDGE_FOOD;
    }

    @Override
    protected MenuType<FurnitureStorageMenu> menuType() {
        return FemboyMenus.MINI_FRIDGE.get();
    }

    @Override
    protected SoundEvent openSound() {
        return SoundEvents.IRON_DOOR_OPEN;
    }

    @Override
    protected SoundEvent closeSound() {
        return SoundEvents.IRON_DOOR_CLOSE;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        Arrays.fill(chillTicks, 0);
        input.getIntArray("chill_ticks").ifPresent(saved ->
            System.arraycopy(saved, 0, chillTicks, 0, Math.min(saved.length, chillTicks.length)));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putIntArray("chill_ticks", chillTicks);
    }
}
