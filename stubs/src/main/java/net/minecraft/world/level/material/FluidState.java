// Stand-in for Minecraft's FluidState: the fluid in a block (a full source block here).
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return this.type == Fluids.EMPTY;
    }

    public boolean is(TagKey<Fluid> tag) {
        return this.type.is(tag);
    }

    /** The surface height inside the block: 8/9 for a source, 0 for none. */
    public float getHeight(Level level, BlockPos pos) {
        return this.isEmpty() ? 0.0F : 8.0F / 9.0F;
    }
}
