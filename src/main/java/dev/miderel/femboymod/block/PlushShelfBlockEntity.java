/*
 * Item and squish state for a plush shelf. add and takeLast keep the three slots filled from the
 * left with no gaps, which lets isFull and isEmpty check only the end slots. The stacks are saved
 * with ContainerHelper and dropped before the block is removed. Block events set a squish kind and
 * start tick, which squishKind and squishAge report for animation. As an ItemOwner it gives the
 * level, the block centre and the facing yaw.
 */
package dev.miderel.femboymod.block;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemOwner;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The three items on a plush shelf, left to right, and the squish the shelf's plushes last made.
 */
public class PlushShelfBlockEntity extends BlockEntity implements ItemOwner {

    public static final int SLOTS = 3;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /**
     * Long.MIN_VALUE marks that no squish has started yet.
     */
    private long squishStartTick = Long.MIN_VALUE;
    /**
     * This stays null until the first click or place event arrives.
     */
    @Nullable
    private PlushSquish.Kind squishKind;

    public PlushShelfBlockEntity(BlockPos pos, BlockState state) {
        super(FemboyBlocks.PLUSH_SHELF_ENTITY.get(), pos, state);
    }

    /**
     * The live list is handed out, so a caller that edits it must call setChanged itself for the
     * change to be saved.
     */
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public boolean isFull() {
        // Because the shelf fills from the left, the last slot is taken only when all three are.
        return !items.get(SLOTS - 1).isEmpty();
    }

    public boolean isEmpty() {
        // Also because of left fill, an empty first slot means the whole shelf is empty.
        return items.get(0).isEmpty();
    }

    /** Puts the stack on the first free spot; the shelf fills from the left. */
    public void add(ItemStack stack) {
        for (int i = 0; i < SLOTS; i++) {
            if (items.get(i).isEmpty()) {
                // The stack is stored as given; callers pass a separate one-item stack.
                items.set(i, stack);
                setChanged();
                return;
            }
        }
    }

    /** Takes the rightmost item off the shelf, or EMPTY. */
    public ItemStack takeLast() {
        for (int i = SLOTS - 1; i >= 0; i--) {
            if (!items.get(i).isEmpty()) {
                setChanged();
                // NonNullList.set returns the old element, so the slot is cleared and the removed
                // stack returned in one step: [A, B, EMPTY] returns B and leaves [A, EMPTY,
                // EMPTY].
                return items.set(i, ItemStack.EMPTY);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Reading only sets the saved slots, so clearing first keeps stale stacks from surviving a
        // reload.
        Collections.fill(items, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null) {
            for (int i = 0; i < SLOTS; i++) {
                // Each slot is cleared as it is dropped, so the entity no longer holds the stacks
                // once they are in the world.
                Block.popResource(level, pos, items.set(i, ItemStack.EMPTY));
            }
        }
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        // Both event ids mark a squish; returning true tells the level the event was handled here.
        if (id == PlushBlockEntity.EVENT_CLICK || id == PlushBlockEntity.EVENT_PLACE) {
            squishKind = id == PlushBlockEntity.EVENT_CLICK ? PlushSquish.Kind.CLICK : PlushSquish.Kind.PLACE;
            // Without a level the start tick falls back to 0.
            squishStartTick = level != null ? level.getGameTime() : 0L;
            return true;
        }
        return super.triggerEvent(id, param);
    }

    @Nullable
    public PlushSquish.Kind squishKind() {
        return squishKind;
    }

    public float squishAge(float partialTicks) {
        // -1 means there is no squish to animate.
        if (squishKind == null || level == null || squishStartTick == Long.MIN_VALUE) {
            return -1.0F;
        }
        // The age in ticks includes the partial tick: started at 1000, now 1003, partial 0.5 gives
        // 3.5.
        return (level.getGameTime() - squishStartTick) + partialTicks;
    }

    @Override
    public Level level() {
        return level;
    }

    @Override
    public Vec3 position() {
        // The owner position is the centre of the shelf block.
        return Vec3.atCenterOf(worldPosition);
    }

    @Override
    public float getVisualRotationYInDegrees() {
        // The yaw comes from the shelf's facing, so held-item visuals turn with it.
        return getBlockState().getValue(PlushShelfBlock.FACING).toYRot();
    }
}
