// Stand-in for Minecraft's Items: the game's own items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Here this is an ordinary item, so a stack of it is not empty, unlike in Minecraft.
     */
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item PAPER = register("paper", new Item.Properties());
    public static final Item IRON_BOOTS = register("iron_boots", new Item.Properties().stacksTo(1));
    /**
     * These wool, pumpkin and dirt items are plain items that place no block, unlike the game's
     * block items.
     */
    public static final Item WHITE_WOOL = register("white_wool", new Item.Properties());
    public static final Item PINK_WOOL = register("pink_wool", new Item.Properties());
    public static final Item ORANGE_WOOL = register("orange_wool", new Item.Properties());
    public static final Item BLACK_WOOL = register("black_wool", new Item.Properties());
    public static final Item CARVED_PUMPKIN = register("carved_pumpkin", new Item.Properties());
    public static final Item STRING = register("string", new Item.Properties());
    public static final Item LEATHER = register("leather", new Item.Properties());

    public static final Item DIRT = register("dirt", new Item.Properties());
    public static final Item BLUE_DYE = register("blue_dye", new Item.Properties()
            .component(net.minecraft.core.component.DataComponents.DYE, DyeColor.BLUE));
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye", new Item.Properties()
            .component(net.minecraft.core.component.DataComponents.DYE, DyeColor.LIGHT_BLUE));

    /**
     * This stub registers only three dyes, so DYE finds no item here for the other thirteen
     * colours.
     */
    public static final Item LIME_DYE = register("lime_dye", new Item.Properties()
            .component(net.minecraft.core.component.DataComponents.DYE, DyeColor.LIME));
    /** The dye of each colour: the item {@code <colour>_dye}. */
    public static final ByColor DYE = color -> BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(color.getSerializedName() + "_dye"));

    /** Items that come one per dye colour. */
    public interface ByColor {
        Item pick(DyeColor color);
    }

    public static final Item SHEARS = register("shears", new Item.Properties().stacksTo(1));
    /**
     * These seeds plant nothing, unlike the game's, which place wheat.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item.Properties());
    public static final Item BONE_MEAL = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("bone_meal"), new BoneMealItem(new Item.Properties()));
    /** Items of blocks: they place their block. */
    public static final Item FLOWER_POT = registerBlock(Blocks.FLOWER_POT);
    public static final Item POPPY = registerBlock(Blocks.POPPY);
    public static final Item SHORT_GRASS = registerBlock(Blocks.SHORT_GRASS);

    private static Item registerBlock(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }
}
