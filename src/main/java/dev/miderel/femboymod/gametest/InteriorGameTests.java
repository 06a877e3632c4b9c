/*
 * Game tests for the bedroom furniture blocks, the pet beds, the laundry basket with its sock
 * goblin, the mini fridge and the vanity table, listed in ALL with an optional tick budget for
 * tests that need time to play out. Each test builds a small layout relative to the test
 * structure, drives it through a player using blocks, direct block-entity calls or spawned mobs,
 * and then asserts on block states, item entities or mob state. The instant tests check and finish
 * in the same call. The pet and goblin tests pass a check to succeedWhen, which reruns it each
 * tick until it passes or the budget runs out, and they clean up inside that check. POS is shared
 * by most tests and by drops, which searches for item entities around it.
 */
package dev.miderel.femboymod.gametest;

import com.mojang.authlib.GameProfile;

import dev.miderel.femboymod.block.DyedFurniture;
import dev.miderel.femboymod.block.FairyLightsBlock;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.block.FluffyRugBlock;
import dev.miderel.femboymod.block.LaundryBasketBlockEntity;
import dev.miderel.femboymod.block.LavaLampBlock;
import dev.miderel.femboymod.block.MiniFridgeBlockEntity;
import dev.miderel.femboymod.block.MirrorBlock;
import dev.miderel.femboymod.block.MirrorBlockEntity;
import dev.miderel.femboymod.energy.EnergyDrinks;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.menu.CosmeticsMenu;
import dev.miderel.femboymod.menu.FurnitureStorageMenu;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.registry.FemboyMenus;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Behaviour tests for the bedroom furniture: seats, dyeing, rugs, lights, pet beds,
 * laundry, the mini fridge and the vanity table.
 */
public final class InteriorGameTests {
    /** Gives cats and dogs time to settle onto the bed and finish healing. */
    public static final int PET_TICKS = 600;
    /** Gives a sock goblin time to find the basket and do its stealing. */
    public static final int GOBLIN_TICKS = 400;

    /** Every furniture gametest. */
    public static final List<CosmeticGameTests.Entry> ALL = List.of(
            new CosmeticGameTests.Entry("bean_bag_seats_and_dyes", InteriorGameTests::beanBagSeatsAndDyes),
            new CosmeticGameTests.Entry("dyed_furniture_drops_its_color", InteriorGameTests::dyedFurnitureDropsItsColor),
            new CosmeticGameTests.Entry("fluffy_rug_shapes_and_support", InteriorGameTests::fluffyRugShapesAndSupport),
            new CosmeticGameTests.Entry("fairy_lights_need_a_wall", InteriorGameTests::fairyLightsNeedAWall),
            new CosmeticGameTests.Entry("lava_lamp_switches_and_dyes", InteriorGameTests::lavaLampSwitchesAndDyes),
            new CosmeticGameTests.Entry("pet_bed_cat_lies_down_and_heals", InteriorGameTests::petBedCatLiesDownAndHeals, PET_TICKS),
            new CosmeticGameTests.Entry("pet_bed_dog_sits_and_heals", InteriorGameTests::petBedDogSitsAndHeals, PET_TICKS),
            new CosmeticGameTests.Entry("pet_beds_one_pet_each", InteriorGameTests::petBedsOnePetEach, PET_TICKS),
            new CosmeticGameTests.Entry("laundry_basket_takes_only_clothes", InteriorGameTests::laundryBasketTakesOnlyClothes),
            new CosmeticGameTests.Entry("laundry_basket_contents_drop_once", InteriorGameTests::laundryBasketContentsDropOnce),
            new CosmeticGameTests.Entry("sock_goblin_raids_the_basket_first", InteriorGameTests::sockGoblinRaidsTheBasketFirst, GOBLIN_TICKS),
            new CosmeticGameTests.Entry("mini_fridge_chills_byte_energy", InteriorGameTests::miniFridgeChillsByteEnergy),
            new CosmeticGameTests.Entry("vanity_table_is_a_mirror", InteriorGameTests::vanityTableIsAMirror));

    /**
     * Holds only static tests and helpers, so no instances are made.
     */
    private InteriorGameTests() {}

    /* ------------------------------------------------------------------ */
    /* Furniture                                                          */
    /* ------------------------------------------------------------------ */

    private static final BlockPos POS = new BlockPos(1, 1, 1);

    /**
     * A stack of two dyes makes consumption visible: the first use turns the bag light blue and
     * leaves 1, the second use at the same colour must still leave 1, and an empty hand then seats
     * the player.
     */
    public static void beanBagSeatsAndDyes(GameTestHelper helper) {
        helper.setBlock(POS, FemboyBlocks.BEAN_BAG.get());
        withSurvivalPlayer(helper, player -> {
            // Dyeing is checked before sitting because the held item decides which of the two
            // actions the use performs.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DYE.pick(DyeColor.LIGHT_BLUE), 2));
            helper.useBlock(POS, player);
            helper.assertValueEqual(helper.getBlockState(POS).getValue(DyedFurniture.COLOR),
                    DyeColor.LIGHT_BLUE, "dyed light blue");
            helper.assertValueEqual(player.getMainHandItem().getCount(), 1, "one dye used up");

            helper.useBlock(POS, player); // second use at the same colour
            helper.assertValueEqual(player.getMainHandItem().getCount(), 1, "same color again uses no dye");

            // Emptying the hand is what turns the next use from dyeing into sitting.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            helper.useBlock(POS, player);
            helper.assertTrue(player.isPassenger(), "sitting on the bean bag");
            // Dismounts before withSurvivalPlayer removes the player from the server, so the
            // player is not still riding the bag when it is removed.
            player.stopRiding();
        });
        // Reached only if every assertion inside the body passed, since a failed assertion throws
        // out of withSurvivalPlayer first.
        helper.succeed();
    }

    /**
     * Breaks a blue pet bed with drops enabled and checks that the dropped item records the colour
     * in its block-state component.
     */
    public static void dyedFurnitureDropsItsColor(GameTestHelper helper) {
        var state = FemboyBlocks.PET_BED.get().defaultBlockState().setValue(DyedFurniture.COLOR, DyeColor.BLUE);
        helper.setBlock(POS, state);
        helper.getLevel().destroyBlock(helper.absolutePos(POS), true);
        // destroyBlock spawns the drop as an item entity, so it is found by searching the world
        // near POS.
        var drops = drops(helper, FemboyBlocks.PET_BED.get().asItem());
        helper.assertValueEqual(drops.size(), 1, "the pet bed dropped");
        var item = drops.getFirst().getItem();
        // Null when the drop has no block-state component, which the assertion checks before
        // reading the colour.
        var carried = item.get(DataComponents.BLOCK_STATE);
        helper.assertTrue(carried != null && carried.get(DyedFurniture.COLOR) == DyeColor.BLUE,
                "the drop is still blue: " + carried);
        // Removes the item entities so they do not linger after the test.
        drops.forEach(Entity::discard);
        helper.succeed();
    }

    /**
     * Stone goes under the rug first so it has a floor. Two uses must cycle the shape to ROUND and
     * then HEART, and clearing the stone must remove the rug.
     */
    public static void fluffyRugShapesAndSupport(GameTestHelper helper) {
        helper.setBlock(POS, Blocks.STONE);
        helper.setBlock(POS.above(), FemboyBlocks.FLUFFY_RUG.get());
        WearableGameTests.withPlayer(helper, player -> {
            helper.useBlock(POS.above(), player);
            helper.assertValueEqual(helper.getBlockState(POS.above()).getValue(FluffyRugBlock.SHAPE),
                    FluffyRugBlock.Shape.ROUND, "round");
            helper.useBlock(POS.above(), player);
            helper.assertValueEqual(helper.getBlockState(POS.above()).getValue(FluffyRugBlock.SHAPE),
                    FluffyRugBlock.Shape.HEART, "heart");
            // No floor, no rug.
            helper.setBlock(POS, Blocks.AIR);
            // Setting the floor block to air updates its neighbours, which is what removes the
            // unsupported rug above it.
            helper.assertBlockPresent(Blocks.AIR, POS.above());
        });
    }

    /**
     * Lights facing NORTH survive with the wall on their south side, while lights facing SOUTH at
     * the same spot have nothing behind them. Once placed they emit level 8, one use sets MODE to
     * 1, and removing the wall removes them.
     */
    public static void fairyLightsNeedAWall(GameTestHelper helper) {
        // Relative (1,1,2), the block behind lights that face north from POS.
        var wall = POS.south();
        helper.setBlock(wall, Blocks.STONE);
        var state = FemboyBlocks.FAIRY_LIGHTS.get().defaultBlockState().setValue(FairyLightsBlock.FACING, Direction.NORTH);
        // canSurvive is asked about a state that is not yet placed, so both facings are tested at
        // the same position before anything is set there.
        helper.assertTrue(state.canSurvive(helper.getLevel(), helper.absolutePos(POS)), "hangs on the wall to the south");
        helper.assertFalse(state.setValue(FairyLightsBlock.FACING, Direction.SOUTH)
                .canSurvive(helper.getLevel(), helper.absolutePos(POS)), "nothing to hang on to the north");
        helper.setBlock(POS, state);
        helper.assertValueEqual(helper.getBlockState(POS).getLightEmission(), 8, "gives light");
        WearableGameTests.withPlayer(helper, player -> {
            helper.useBlock(POS, player);
            helper.assertValueEqual(helper.getBlockState(POS).getValue(FairyLightsBlock.MODE), 1, "next bulbs");
            helper.setBlock(wall, Blocks.AIR);
            helper.assertBlockPresent(Blocks.AIR, POS);
        });
    }

    /**
     * A freshly placed lamp emits 10. An empty-hand use switches it to 0, and a later use with
     * lime dye changes the colour while LIT stays false.
     */
    public static void lavaLampSwitchesAndDyes(GameTestHelper helper) {
        helper.setBlock(POS, FemboyBlocks.LAVA_LAMP.get());
        helper.assertValueEqual(helper.getBlockState(POS).getLightEmission(), 10, "on when placed");
        WearableGameTests.withPlayer(helper, player -> {
            helper.useBlock(POS, player);
            helper.assertValueEqual(helper.getBlockState(POS).getLightEmission(), 0, "switched off");
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DYE.pick(DyeColor.LIME)));
            helper.useBlock(POS, player);
            helper.assertValueEqual(helper.getBlockState(POS).getValue(DyedFurniture.COLOR),
                    DyeColor.LIME, "lime wax");
            helper.assertFalse(helper.getBlockState(POS).getValue(LavaLampBlock.LIT), "dyeing doesn't switch it");
        });
    }

    /* ------------------------------------------------------------------ */
    /* Pet beds                                                           */
    /* ------------------------------------------------------------------ */

    private static final BlockPos PET_START = new BlockPos(5, 1, 5);
    /**
     * BED (2,1,2), OWNER_SPOT (5,1,2) and PET_START (5,1,5) all lie inside the walls that bedroom
     * builds, whose free interior runs from 1 to 6 on x and z.
     */
    private static final BlockPos BED = new BlockPos(2, 1, 2);
    private static final BlockPos OWNER_SPOT = new BlockPos(5, 1, 2);

    /**
     * Builds an 8 by 8 stone floor at y 0 with stone walls two blocks high around its edge, clears
     * the inside at y 1 and 2, and puts a pet bed at BED. For example, x 0 or x 7 is wall, while x
     * 3, z 4 is air.
     */
    private static void bedroom(GameTestHelper helper) {
        for (int x = 0; x < FLOOR; x++) {
            for (int z = 0; z < FLOOR; z++) {
                helper.setBlock(new BlockPos(x, 0, z), Blocks.STONE);
                // A column is wall when either coordinate is 0 or FLOOR - 1, which is 7.
                boolean wall = x == 0 || z == 0 || x == FLOOR - 1 || z == FLOOR - 1;
                helper.setBlock(new BlockPos(x, 1, z), wall ? Blocks.STONE : Blocks.AIR);
                helper.setBlock(new BlockPos(x, 2, z), wall ? Blocks.STONE : Blocks.AIR);
            }
        }
        helper.setBlock(BED, FemboyBlocks.PET_BED.get());
    }

    /**
     * The cat is tamed to the mock owner and left at 4 health. The check passes only once it is
     * lying on the bed block and its health has risen above 4, within PET_TICKS.
     */
    public static void petBedCatLiesDownAndHeals(GameTestHelper helper) {
        bedroom(helper);
        ServerPlayer owner = owner(helper);
        var cat = helper.spawn(EntityTypes.CAT, PET_START);
        cat.tame(owner);
        cat.setHealth(4.0F);
        helper.succeedWhen(() -> {
            // blockPosition is in world coordinates, so BED is made absolute before comparing.
            helper.assertTrue(cat.isLying() && cat.blockPosition().equals(helper.absolutePos(BED)), "the cat lies on the bed");
            helper.assertTrue(cat.getHealth() > 4.0F, "and heals");
            cat.discard();
            // Cleanup runs inside the passing check, so it happens only once the test has
            // succeeded.
            owner.level().getServer().getPlayerList().remove(owner);
        });
    }

    /**
     * The wolf version of the cat test: tamed, left at 4 health, and it must reach a sitting pose
     * on the bed block and heal within PET_TICKS.
     */
    public static void petBedDogSitsAndHeals(GameTestHelper helper) {
        bedroom(helper);
        ServerPlayer owner = owner(helper);
        var wolf = helper.spawn(EntityTypes.WOLF, PET_START);
        wolf.tame(owner);
        wolf.setHealth(4.0F);
        helper.succeedWhen(() -> {
            helper.assertTrue(wolf.isInSittingPose() && wolf.blockPosition().equals(helper.absolutePos(BED)), "the dog sits on the bed");
            helper.assertTrue(wolf.getHealth() > 4.0F, "and heals");
            wolf.discard();
            owner.level().getServer().getPlayerList().remove(owner);
        });
    }

    /**
     * Adds a second bed at (5,1,5) and spawns a cat and a wolf between the two beds. The test
     * passes once both are resting on different blocks.
     */
    public static void petBedsOnePetEach(GameTestHelper helper) {
        bedroom(helper);
        var second = new BlockPos(5, 1, 5);
        helper.setBlock(second, FemboyBlocks.PET_BED.get());
        ServerPlayer owner = owner(helper);
        var cat = helper.spawn(EntityTypes.CAT, new BlockPos(3, 1, 4));
        var wolf = helper.spawn(EntityTypes.WOLF, new BlockPos(4, 1, 3));
        cat.tame(owner);
        wolf.tame(owner);
        helper.succeedWhen(() -> {
            helper.assertTrue(cat.isLying() && wolf.isInSittingPose(), "both rest");
            // Only checks that the two pets are apart. Their resting positions are not compared
            // with the bed positions.
            helper.assertFalse(cat.blockPosition().equals(wolf.blockPosition()), "on different beds");
            cat.discard();
            wolf.discard();
            owner.level().getServer().getPlayerList().remove(owner);
        });
    }

    /**
     * Mock player used as the pets' owner, placed at the bottom centre of OWNER_SPOT, which is
     * relative (5.5, 1, 2.5), in world coordinates.
     */
    private static ServerPlayer owner(GameTestHelper helper) {
        var owner = helper.makeMockServerPlayerInLevel();
        owner.snapTo(helper.absoluteVec(Vec3.atBottomCenterOf(OWNER_SPOT)));
        return owner;
    }

    /* ------------------------------------------------------------------ */
    /* Laundry basket                                                     */
    /* ------------------------------------------------------------------ */

    /** Side length of the walled bedroom, walls included. */
    private static final int FLOOR = 8;
    /** The first hotbar slot in the basket menu. */
    private static final int HOTBAR_0 = 36;

    /**
     * The basket's slot rule rejects dirt and accepts socks. The same rule must also govern
     * shift-clicks from the player's hotbar through the storage menu.
     */
    public static void laundryBasketTakesOnlyClothes(GameTestHelper helper) {
        helper.setBlock(POS, FemboyBlocks.LAUNDRY_BASKET.get());
        var basket = helper.getBlockEntity(POS, LaundryBasketBlockEntity.class);

        // canPlaceItem is checked on slot 0 only, with single items.
        helper.assertFalse(basket.canPlaceItem(0, new ItemStack(Items.DIRT)), "no dirt in the laundry");
        helper.assertTrue(basket.canPlaceItem(0, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get())), "socks go in");

        WearableGameTests.withPlayer(helper, player -> {
            // Shift-click from the first hotbar slot into the basket.
            var menu = new FurnitureStorageMenu(FemboyMenus.LAUNDRY_BASKET.get(), 1, player.getInventory(), basket);
            player.getInventory().setItem(0, new ItemStack(Items.DIRT, 5));
            // Menu slot HOTBAR_0 is the player's inventory slot 0, which is why that inventory
            // slot holds the test item.
            menu.quickMoveStack(player, HOTBAR_0);
            // A refused move must leave all 5 dirt in place.
            helper.assertValueEqual(player.getInventory().getItem(0).getCount(), 5, "dirt stays in the inventory");
            helper.assertTrue(basket.isEmpty(), "basket still empty");

            player.getInventory().setItem(0, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
            menu.quickMoveStack(player, HOTBAR_0);
            helper.assertTrue(player.getInventory().getItem(0).isEmpty(), "socks left the inventory");
            helper.assertValueEqual(basket.countItem(FemboyItems.PROGRAMMING_SOCKS.get()), 1, "socks in the basket");
            // Runs the menu's closing step before withPlayer ends.
            menu.removed(player);
        });
    }

    /**
     * One sock in each of two slots, so breaking the basket must yield item entities totalling 2.
     * A sum of 4 would mean the contents dropped twice. The basket itself must drop as one entity.
     */
    public static void laundryBasketContentsDropOnce(GameTestHelper helper) {
        helper.setBlock(POS, FemboyBlocks.LAUNDRY_BASKET.get());
        var basket = helper.getBlockEntity(POS, LaundryBasketBlockEntity.class);
        basket.setItem(0, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
        basket.setItem(1, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));

        helper.getLevel().destroyBlock(helper.absolutePos(POS), true);
        var socks = drops(helper, FemboyItems.PROGRAMMING_SOCKS.get());
        // Counts are summed because merged drops could form one entity of 2 or two entities of 1.
        helper.assertValueEqual(socks.stream().mapToInt(e -> e.getItem().getCount()).sum(), 2, "both socks dropped, once");
        var basketDrops = drops(helper, FemboyBlocks.LAUNDRY_BASKET.get().asItem());
        helper.assertValueEqual(basketDrops.size(), 1, "and the basket");
        socks.forEach(Entity::discard);
        basketDrops.forEach(Entity::discard);
        helper.succeed();
    }

    /**
     * The goblin starts at (3,1,3), between the basket at (5,1,2) and the player at (2,1,5), and
     * both hold one sock. The test passes once the goblin has loot, the basket is empty and the
     * player still has their sock, within GOBLIN_TICKS.
     */
    public static void sockGoblinRaidsTheBasketFirst(GameTestHelper helper) {
        bedroom(helper);
        var basketPos = new BlockPos(5, 1, 2);
        helper.setBlock(basketPos, FemboyBlocks.LAUNDRY_BASKET.get());
        var basket = helper.getBlockEntity(basketPos, LaundryBasketBlockEntity.class);
        basket.setItem(0, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
        // Socks in the player's inventory too, so the test proves the goblin prefers the basket.
        var player = survivalPlayer(helper, "laundry_owner", new BlockPos(2, 1, 5));
        player.getInventory().add(new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
        var goblin = helper.spawn(FemboyEntities.SOCK_GOBLIN.get(), new BlockPos(3, 1, 3));
        helper.succeedWhen(() -> {
            helper.assertTrue(goblin.hasLoot(), "the goblin took socks");
            helper.assertTrue(basket.isEmpty(), "from the basket");
            helper.assertValueEqual(player.getInventory().countItem(FemboyItems.PROGRAMMING_SOCKS.get()), 1,
                    "the player keeps theirs");
            goblin.discard();
            helper.getLevel().getServer().getPlayerList().remove(player);
        });
    }

    /* ------------------------------------------------------------------ */
    /* Mini fridge                                                        */
    /* ------------------------------------------------------------------ */

    public static void miniFridgeChillsByteEnergy(GameTestHelper helper) {
        // Dirt is refused and a Byte Energy can accepted. After one chill(2) call the can is not
        // yet chilled, after a second it is, and the mochi beside it is not chilled.
        helper.setBlock(POS, FemboyBlocks.MINI_FRIDGE.get());
        var fridge = helper.getBlockEntity(POS, MiniFridgeBlockEntity.class);

        helper.assertFalse(fridge.canPlaceItem(0, new ItemStack(Items.DIRT)), "no dirt in the fridge");
        var can = new ItemStack(FemboyItems.BYTE_ENERGY_PINK.get());
        helper.assertTrue(fridge.canPlaceItem(0, can), "Byte Energy goes in");
        fridge.setItem(0, can);
        fridge.setItem(1, new ItemStack(FemboyItems.MOCHI.get()));

        fridge.chill(2); // first tick
        helper.assertFalse(fridge.getItem(0).has(FemboyComponents.CHILLED.get()), "not cold after one tick");
        fridge.chill(2); // second tick
        helper.assertTrue(fridge.getItem(0).has(FemboyComponents.CHILLED.get()), "cold after two");
        helper.assertFalse(fridge.getItem(1).has(FemboyComponents.CHILLED.get()), "mochi isn't chilled");

        // The copy keeps the stack handed to onDrink separate from the one in the fridge slot.
        var chilled = fridge.getItem(0).copy();
        WearableGameTests.withPlayer(helper, warm -> {
            // A warm can from a new stack gives the baseline longest effect duration for the
            // comparison.
            EnergyDrinks.onDrink(helper.getLevel(), warm, new ItemStack(FemboyItems.BYTE_ENERGY_PINK.get()));
            int warmDuration = longestBuff(warm);
            // Clears the warm can's effects so the chilled measurement starts from none. Otherwise
            // longestBuff could report a leftover warm effect.
            warm.removeAllEffects();
            EnergyDrinks.onDrink(helper.getLevel(), warm, chilled);
            helper.assertTrue(longestBuff(warm) > warmDuration,
                    "chilled buffs last longer: " + longestBuff(warm) + " vs " + warmDuration);
            warm.removeAllEffects();
        });
    }

    /**
     * Returns the longest remaining duration in ticks among active effects, or 0 when there are
     * none. For example, effects with 600 and 1200 ticks give 1200.
     */
    private static int longestBuff(ServerPlayer player) {
        return player.getActiveEffects().stream().mapToInt(MobEffectInstance::getDuration).max().orElse(0);
    }

    /* ------------------------------------------------------------------ */
    /* Vanity table                                                       */
    /* ------------------------------------------------------------------ */

    public static void vanityTableIsAMirror(GameTestHelper helper) {
        // setBlock places states directly, so both halves are set by hand with the upper one
        // marked UPPER. The block entity is expected on the lower half, and using the upper half
        // must open a CosmeticsMenu.
        var lower = FemboyBlocks.VANITY_TABLE.get().defaultBlockState().setValue(MirrorBlock.FACING, Direction.NORTH);
        helper.setBlock(POS, lower);
        helper.setBlock(POS.above(), lower.setValue(MirrorBlock.HALF, DoubleBlockHalf.UPPER));
        helper.assertTrue(helper.getBlockEntity(POS, MirrorBlockEntity.class) != null, "the table half draws reflections");
        WearableGameTests.withPlayer(helper, player -> {
            helper.useBlock(POS.above(), player);
            helper.assertTrue(player.containerMenu instanceof CosmeticsMenu,
                    "Outfit screen open, got " + player.containerMenu);
            // Closes the outfit screen before the structure is changed under it.
            player.closeContainer();
            // Two halves, one table: removing the base takes the upper half with it.
            helper.setBlock(POS, Blocks.AIR);
            helper.assertBlockPresent(Blocks.AIR, POS.above());
        });
    }

    /* ------------------------------------------------------------------ */
    /* Helpers                                                            */
    /* ------------------------------------------------------------------ */

    private static List<ItemEntity> drops(GameTestHelper helper, Item item) {
        // Searches a box 7 blocks wide on each axis, the block at POS grown by 3 each way, for
        // item entities holding the given item. Drops that land further away are not counted.
        return helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(helper.absolutePos(POS)).inflate(3),
                e -> e.getItem().is(item));
    }

    /** A survival ServerPlayer with a connection, placed in the server's player list. */
    public static ServerPlayer survivalPlayer(GameTestHelper helper, String name, BlockPos pos) {
        // Builds a ServerPlayer with a random UUID, adds it to the server's player list over an
        // in-memory connection, switches it to survival and places it at the bottom centre of pos.
        // The caller must remove it from the player list afterwards.
        var server = helper.getLevel().getServer();
        var cookie = CommonListenerCookie.createInitial(
                new GameProfile(UUID.randomUUID(), name), false);
        var player = new ServerPlayer(server, helper.getLevel(),
                cookie.gameProfile(), cookie.clientInformation());
        var connection = new Connection(PacketFlow.SERVERBOUND);
        // Wraps the connection in an in-memory netty channel, so packets sent to the player have
        // somewhere to go without a real network.
        new EmbeddedChannel(connection);
        server.getPlayerList().placeNewPlayer(connection, player, cookie);
        player.setGameMode(GameType.SURVIVAL);
        player.snapTo(helper.absoluteVec(Vec3.atBottomCenterOf(pos)));
        return player;
    }

    /**
     * Places the tester at POS.east(2), relative (3,1,1), two blocks from the furniture under
     * test.
     */
    private static void withSurvivalPlayer(GameTestHelper helper, Consumer<ServerPlayer> body) {
        var player = survivalPlayer(helper, "furniture_tester", POS.east(2));
        // The finally block removes the player even when an assertion in the body throws, so a
        // failed test leaves no player in the list.
        try {
            body.accept(player);
        } finally {
            helper.getLevel().getServer().getPlayerList().remove(player);
        }
    }
}
