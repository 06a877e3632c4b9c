// Stand-in for Minecraft's Fluid: a kind of fluid, with the fluid tags it belongs to.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(Set<TagKey<Fluid>> tags) {
        this.tags = tags;
    }

    public boolean is(TagKey<Fluid> tag) {
        return this.tags.contains(tag);
    }

    public FluidState defaultFluidState() {
        return this.defaultState;
    }
}
