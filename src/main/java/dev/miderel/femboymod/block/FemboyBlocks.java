/*
 * Declares the mod's blocks, their block items, block entity types and one point-of-interest type
 * as Architectury deferred entries. The static fields only queue suppliers, and nothing is built
 * until register() is called on each deferred register. FemboyMod.init registers BLOCKS before
 * ITEMS, BLOCK_ENTITIES and POI_TYPES, and the item, block entity and POI suppliers call get() on
 * block suppliers. The helpers block and plush pair each block with an item of the same name; the
 * potted blocks get no item.
 */
package dev.miderel.femboymod.block;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.item.PlushBlockItem;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The mod's blocks, their items and block entity types.
 */
public final class FemboyBlocks {

    /**
     * Each deferred register queues entries under the femboymod namespace for one vanilla
     * registry.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.BLOCK);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.ITEM);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(FemboyMod.MOD_ID, Registries.BLOCK_ENTITY_TYPE);
    /**
     * Holds only the laundry basket type, which is queued from the static block below.
     */
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(FemboyMod.MOD_ID, Registries.POINT_OF_INTEREST_TYPE);

    // Furniture
    public static final RegistrySupplier<Block> BEAN_BAG = block("bean_bag", BeanBagBlock::new, BlockBehaviour.Properties.of().strength(0.8F));
    public static final RegistrySupplier<Block> FLUFFY_RUG = block("fluffy_rug", FluffyRugBlock::new, BlockBehaviour.Properties.of().strength(0.1F));
    public static final RegistrySupplier<Block> PET_BED = block("pet_bed", PetBedBlock::new, BlockBehaviour.Properties.of().strength(0.8F));
    public static final RegistrySupplier<Block> GAMER_DESK = block("gamer_desk", GamerDeskBlock::new, BlockBehaviour.Properties.of().strength(2.0F));
    /**
     * Light level is 7 while the LIT property is true and 0 otherwise.
     */
    public static final RegistrySupplier<Block> GAMER_MONITOR = block("gamer_monitor", GamerMonitorBlock::new,
        BlockBehaviour.Properties.of().strength(1.0F).lightLevel(state -> state.getValue(GamerMonitorBlock.LIT) ? 7 : 0));
    public static final RegistrySupplier<Block> GAMER_KEYBOARD = block("gamer_keyboard", GamerKeyboardBlock::new, BlockBehaviour.Properties.of().strength(0.5F));
    /**
     * Has no collision and gives light level 8 in every state, whatever its mode.
     */
    public static final RegistrySupplier<Block> FAIRY_LIGHTS = block("fairy_lights", FairyLightsBlock::new,
        BlockBehaviour.Properties.of().noCollision().instabreak().lightLevel(state -> 8));
    public static final RegistrySupplier<Block> LAVA_LAMP = block("lava_lamp", LavaLampBlock::new, BlockBehaviour.Properties.of().strength(0.5F));
    public static final RegistrySupplier<Block> LAUNDRY_BASKET = block("laundry_basket", LaundryBasketBlock::new, BlockBehaviour.Properties.of().strength(0.8F));
    public static final RegistrySupplier<Block> MINI_FRIDGE = block("mini_fridge", MiniFridgeBlock::new, BlockBehaviour.Properties.of().strength(2.0F));
    public static final RegistrySupplier<Block> MIRROR = block("mirror", MirrorBlock::new, BlockBehaviour.Properties.of().strength(1.0F).noOcclusion());
    public static final RegistrySupplier<Block> VANITY_TABLE = block("vanity_table", VanityTableBlock::new, BlockBehaviour.Properties.of().strength(1.5F).noOcclusion());
    public static final RegistrySupplier<Block> PLUSH_SHELF = block("plush_shelf", PlushShelfBlock::new, BlockBehaviour.Properties.of().strength(1.0F));
    public static final RegistrySupplier<Block> RUBBER_DUCK = block("rubber_duck", RubberDuckBlock::new, BlockBehaviour.Properties.of().instabreak());

    // Plants
    public static final RegistrySupplier<Block> CATNIP = block("catnip", CatnipBlock::new, BlockBehaviour.Properties.of().noCollision().instabreak());
    /**
     * The flytrap is a plain registered block that the potted flytrap below wraps.
     */
    public static final RegistrySupplier<Block> DEBUG_FLYTRAP = block("debug_flytrap", DebugFlytrapBlock::new, BlockBehaviour.Properties.of().noCollision().instabreak());
    /**
     * Registered straight on BLOCKS, so it has no item; the supplier fetches the flytrap only when
     * it runs.
     */
    public static final RegistrySupplier<Block> POTTED_DEBUG_FLYTRAP = BLOCKS.register("potted_debug_flytrap",
        () -> new PottedFlytrapBlock(DEBUG_FLYTRAP.get(), BlockBehaviour.Properties.of().instabreak().noOcclusion()));
    /**
     * Pots the mod's catnip, which is resolved through CATNIP.get() at registration.
     */
    public static final RegistrySupplier<Block> POTTED_CATNIP = BLOCKS.register("potted_catnip",
        () -> new FlowerPotBlock(CATNIP.get(), BlockBehaviour.Properties.of().instabreak().noOcclusion()));
    /**
     * Pots vanilla short grass and also has no item.
     */
    public static final RegistrySupplier<Block> POTTED_GRASS = BLOCKS.register("potted_grass",
        () -> new FlowerPotBlock(Blocks.SHORT_GRASS, BlockBehaviour.Properties.of().instabreak().noOcclusion()));

    // Plushes, worn on the head and squeezed from the hand
    public static final RegistrySupplier<Block> CAT_PLUSH = plush("cat_plush", null);
    /**
     * The cat plush passes null as its extra particle, while the bug plush passes HAPPY_VILLAGER.
     */
    public static final RegistrySupplier<Block> BUG_PLUSH = plush("bug_plush", ParticleTypes.HAPPY_VILLAGER);

    // Block entities
    public static final RegistrySupplier<BlockEntityType<LaundryBasketBlockEntity>> LAUNDRY_BASKET_ENTITY = BLOCK_ENTITIES.register("laundry_basket",
        () -> new BlockEntityType<>(LaundryBasketBlockEntity::new, Set.of(LAUNDRY_BASKET.get())));
    /**
     * Each block entity type lists the blocks it may attach to; these suppliers read the block
     * suppliers, so the blocks must already exist when they run.
     */
    public static final RegistrySupplier<BlockEntityType<MiniFridgeBlockEntity>> MINI_FRIDGE_ENTITY = BLOCK_ENTITIES.register("mini_fridge",
        () -> new BlockEntityType<>(MiniFridgeBlockEntity::new, Set.of(MINI_FRIDGE.get())));
    /**
     * A single type serves both the mirror and the vanity table.
     */
    public static final RegistrySupplier<BlockEntityType<MirrorBlockEntity>> MIRROR_ENTITY = BLOCK_ENTITIES.register("mirror",
        () -> new BlockEntityType<>(MirrorBlockEntity::new, Set.of(MIRROR.get(), VANITY_TABLE.get())));
    /**
     * Shared by both plush blocks.
     */
    public static final RegistrySupplier<BlockEntityType<PlushBlockEntity>> PLUSH_ENTITY = BLOCK_ENTITIES.register("plush",
        () -> new BlockEntityType<>(PlushBlockEntity::new, Set.of(CAT_PLUSH.get(), BUG_PLUSH.get())));
    public static final RegistrySupplier<BlockEntityType<PlushShelfBlockEntity>> PLUSH_SHELF_ENTITY = BLOCK_ENTITIES.register("plush_shelf",
        () -> new BlockEntityType<>(PlushShelfBlockEntity::new, Set.of(PLUSH_SHELF.get())));

    /** Sock goblins raid the baskets they find through this point of interest. */
    public static final ResourceKey<PoiType> LAUNDRY_BASKET_POI = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, FemboyMod.id("laundry_basket"));

    static {
        // Class initialization runs this before any code can read POI_TYPES, so the entry is
        // queued before register() is called on it. Every possible state of the basket counts as
        // the point of interest. The two numbers fill PoiType's ticket count (zero) and valid
        // range (1).
        POI_TYPES.register("laundry_basket",
            () -> new PoiType(Set.copyOf(LAUNDRY_BASKET.get().getStateDefinition().getPossibleStates()), 0, 1));
    }

    private FemboyBlocks() {
    }

    private static RegistrySupplier<Block> block(String name, Function<BlockBehaviour.Properties, Block> factory,
                                                 BlockBehaviour.Properties properties) {
        // The properties object is captured and used when the supplier runs. Because the item
        // shares the block's name, block and item both get an id such as femboymod:bean_bag.
        RegistrySupplier<Block> block = BLOCKS.register(name, () -> factory.apply(properties));
        // A plain BlockItem with default item properties.
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    private static RegistrySupplier<Block> plush(String name, SimpleParticleType extraParticle) {
        // Every plush uses the same strength and no occlusion, and only the extra particle differs
        // between them.
        RegistrySupplier<Block> block = BLOCKS.register(name,
            () -> new PlushBlock(BlockBehaviour.Properties.of().strength(0.3F).noOcclusion(), extraParticle));
        // Plush items stack only to one.
        ITEMS.register(name, () -> new PlushBlockItem(block.get(), new Item.Properties().stacksTo(1)));
        return block;
    }
}
