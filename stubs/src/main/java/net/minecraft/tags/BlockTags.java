// Stand-in for Minecraft's BlockTags: the game's block tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> DIRT = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("dirt"));
    public static final TagKey<Block> FLOWER_POTS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("flower_pots"));
}
