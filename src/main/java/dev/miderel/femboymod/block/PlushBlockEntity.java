/*
 * Records which squish animation last started and the game tick it began at. triggerEvent maps
 * event ids to a Kind, and squishAge turns the start tick into an age for PlushSquish.scaleY.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PlushBlockEntity extends BlockEntity {

    public static final int EVENT_CLICK = 1;
    public static final int EVENT_PLACE = 2;

    /**
     * Long.MIN_VALUE means no squish has started.
     */
    private long squishStartTick = Long.MIN_VALUE;
    @Nullable
    private PlushSquish.Kind squishKind;

    public PlushBlockEntity(BlockPos pos, BlockState state) {
        super(FemboyBlocks.PLUSH_ENTITY.get(), pos, state);
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == EVENT_CLICK) {
            startSquish(PlushSquish.Kind.CLICK);
            return true;
        }
        if (id == EVENT_PLACE) {
            startSquish(PlushSquish.Kind.PLACE);
            return true;
        }
        return super.triggerEvent(id, param);
    }

    private void startSquish(PlushSquish.Kind kind) {
        this.squishKind = kind;
        // A new event replaces the previous kind and start tick, restarting the animation. With no
        // level, the start is tick 0.
        this.squishStartTick = level != null ? level.getGameTime() : 0L;
    }

    @Nullable
    public PlushSquish.Kind squishKind() {
        return squishKind;
    }

    public float squishAge(float partialTicks) {
        if (squishKind == null || level == null || squishStartTick == Long.MIN_VALUE) {
            // -1 means no animation, and scaleY treats any age at or below zero as rest.
            return -1.0F;
        }
        // For example, a start at tick 100, a current time of 103 and partialTicks 0.5 give 3.5.
        return (level.getGameTime() - squishStartTick) + partialTicks;
    }
}
