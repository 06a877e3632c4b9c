// Stand-in for Minecraft's PlacedFeature: a data-pack entry naming its configured feature (its placement is not read).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record PlacedFeature(Identifier feature) {
    public static final Codec<PlacedFeature> DIRECT_CODEC = Identifier.CODEC.fieldOf("feature").xmap(PlacedFeature::new, PlacedFeature::feature).codec();
}
