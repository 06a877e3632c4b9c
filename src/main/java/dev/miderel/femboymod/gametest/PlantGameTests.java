/*
 * Game tests for the mod's plants: the fly trap, catnip and touch grass. Each test is a static
 * method that takes a GameTestHelper, and ALL pairs it with a name; only the first entry also gets
 * a tick budget. Most tests lay a small grass floor, place a plant and spawn entities with no free
 * will so nothing moves on its own. They then call block, goal and config methods directly rather
 * than waiting for ticks, and finish with succeed. Tests that add a survival player remove it from
 * the server's player list in a finally block, so a failed assertion never leaves it online.
 */
package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.block.DebugFlytrapBlock;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.entity.Bug;
import dev.miderel.femboymod.entity.CatKnockGoal;
import dev.miderel.femboymod.entity.Catnip;
import dev.miderel.femboymod.entity.CatnipGoal;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.entity.StrayCat;
import dev.miderel.femboymod.social.TouchGrass;
import dev.miderel.femboymod.world.FemboyWorldgen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gametests for the plants: the fly trap's hunting and growth, the
 * flower-pot wiring for all three new plants, touch grass's buff, and catnip's
 * phases and its effect on cats.
 */
public final class PlantGameTests {

    /**
     * Tick budget for the only test that polls with succeedWhen, which must give the trap's own
     * scheduled hunt time to fire; the other entries are built without a count.
     */
    private static final int FLYTRAP_TICKS = 60;

    /**
     * Each Entry pairs a test name with its method reference; the names are the test identifiers,
     * so renaming one renames the test.
     */
    public static final List<CosmeticGameTests.Entry> ALL = List.of(
        new CosmeticGameTests.Entry("flytrap_eats_a_bug_and_grows",
            PlantGameTests::flytrapEatsABugAndGrows, FLYTRAP_TICKS),
        new CosmeticGameTests.Entry("flytrap_reach_and_prey",
            PlantGameTests::flytrapReachAndPrey),
        new CosmeticGameTests.Entry("plants_go_into_flower_pots",
            PlantGameTests::plantsGoIntoFlowerPots),
        new CosmeticGameTests.Entry("touching_grass_buffs_once_and_resets_the_timer",
            PlantGameTests::touchingGrassBuffsOnce),
        new CosmeticGameTests.Entry("catnip_phases_zoomies_then_purring",
            PlantGameTests::catnipPhasesZoomiesThenPurring),
        new CosmeticGameTests.Entry("catnip_fed_tames_stray_cats",
            PlantGameTests::catnipFedTamesStrayCats),
        new CosmeticGameTests.Entry("catnip_high_cats_knock_more",
            PlantGameTests::catnipHighCatsKnockMore),
        new CosmeticGameTests.Entry("catnip_spreads_with_bone_meal",
            PlantGameTests::catnipSpreadsWithBoneMeal),
        new CosmeticGameTests.Entry("plants_are_registered_for_worldgen",
            PlantGameTests::plantsAreRegisteredForWorldgen)
    );

    /**
     * Relative position one block above the grass floor at y 1, so the trap stands on grass at the
     * floor's corner-adjacent cell.
     */
    private static final BlockPos TRAP = new BlockPos(1, 2, 1);
    /**
     * 72,000 ticks is an hour at 20 ticks per second; backdating the touch-grass timer by this
     * much makes a reset to the current tick clearly visible.
     */
    private static final long LONG_SESSION = 72_000L;

    private PlantGameTests() {
    }

    /** A size-by-size grass floor at y 1. */
    private static void grassFloor(GameTestHelper helper, int size) {
        // Coordinates are relative to the test structure; size 4 covers x and z 0..3, enough for
        // TRAP at (1,2,1) and the bug east of it at (2,2,1).
        for (int x = 0; x < size; x++)
            for (int z = 0; z < size; z++)
                helper.setBlock(new BlockPos(x, 1, z), Blocks.GRASS_BLOCK);
    }

    /**
     * The whole cycle: a bug next to the trap gets eaten when the trap reacts,
     * digestion grows it one stage, and feeding schedules the next hunt.
     */
    public static void flytrapEatsABugAndGrows(GameTestHelper helper) {
        grassFloor(helper, 4);
        helper.setBlock(TRAP, FemboyBlocks.DEBUG_FLYTRAP.get());
        // With no free will the bug stays beside the trap, so the trap's own hunt is sure to find
        // it within the tick budget.
        Bug bug = helper.spawnWithNoFreeWill(FemboyEntities.BUG.get(), TRAP.east());

        // Re-run every tick until it passes or FLYTRAP_TICKS run out; an early failed assertion
        // throws, so the manual tick below only ever runs once the bug is gone and the trap is
        // digesting.
        helper.succeedWhen(() -> {
            helper.assertFalse(bug.isAlive(), "the bug is still there");

            BlockState state = helper.getBlockState(TRAP);
            // Digesting at stage 0 shows eating and growing are separate steps: the meal closes
            // the jaws, and growth waits for digestion to end.
            helper.assertTrue(state.getValue(DebugFlytrapBlock.DIGESTING), "jaws closed while digesting");
            helper.assertValueEqual(state.getValue(DebugFlytrapBlock.STAGE), 0, "no growth before digesting");

            // Run the digestion-done tick by hand — the scheduled one hasn't
            // fired yet at this point.
            ServerLevel level = helper.getLevel();
            // The block tick needs the level position, not the relative TRAP, or it would act on
            // an unrelated block.
            state.tick(level, helper.absolutePos(TRAP), level.getRandom());

            BlockState fed = helper.getBlockState(TRAP);
            helper.assertFalse(fed.getValue(DebugFlytrapBlock.DIGESTING), "jaws open again");
            helper.assertValueEqual(fed.getValue(DebugFlytrapBlock.STAGE), 1, "one meal, one stage");
            // A tick scheduled for the same block right after feeding is how the trap keeps
            // hunting; the check also needs the absolute position.
            helper.assertTrue(level.getBlockTicks().hasScheduledTick(helper.absolutePos(TRAP), fed.getBlock()),
                "hunting again");
        });
    }

    /**
     * Checks findPrey and reach directly with no ticking; the results assume stage-0 reach is
     * under 3 blocks and stage-2 reach is at least 3.
     */
    public static void flytrapReachAndPrey(GameTestHelper helper) {
        grassFloor(helper, 6);
        // Live config is read, so the reach values come from whatever is currently configured
        // rather than fixed numbers.
        CommonConfig.Plants config = FemboyConfig.common().plants();
        ServerLevel level = helper.getLevel();
        // findPrey works in level coordinates, so the trap position is converted once and reused.
        BlockPos trap = helper.absolutePos(TRAP);

        // Three blocks east is (4,2,1), still on the 6-wide floor.
        Bug far = helper.spawnWithNoFreeWill(FemboyEntities.BUG.get(), TRAP.east(3));
        helper.assertTrue(DebugFlytrapBlock.findPrey(level, trap,
                DebugFlytrapBlock.reach(0, config)) == null,
            "3 blocks is out of a seedling's reach");
        helper.assertTrue(DebugFlytrapBlock.findPrey(level, trap,
                DebugFlytrapBlock.reach(2, config)) == far,
            "a grown flytrap reaches it");

        // Named bugs belong to someone; the trap leaves them alone.
        far.setCustomName(Component.literal("feature"));
        // Same bug and same stage-2 reach as the check before, so the custom name alone turns the
        // result into null.
        helper.assertTrue(DebugFlytrapBlock.findPrey(level, trap,
                DebugFlytrapBlock.reach(2, config)) == null,
            "named bugs are features");

        // Pigs are not bugs.
        helper.spawnWithNoFreeWill(EntityTypes.PIG, TRAP.south());
        // Stage-0 reach puts the named bug out of range, leaving the pig one block south as the
        // only nearby entity; null means it isn't taken as prey.
        helper.assertTrue(DebugFlytrapBlock.findPrey(level, trap,
                DebugFlytrapBlock.reach(0, config)) == null,
            "pigs aren't prey");

        // Silverfish are bugs too.
        Silverfish silverfish = helper.spawnWithNoFreeWill(EntityTypes.SILVERFISH, TRAP.north());
        // The pig is still one block away, so getting the silverfish back shows findPrey passes
        // over the pig and returns a qualifying entity.
        helper.assertTrue(DebugFlytrapBlock.findPrey(level, trap,
                DebugFlytrapBlock.reach(0, config)) == silverfish,
            "silverfish are bugs too");

        // A type check, not an action: the trap block doesn't implement BonemealableBlock, so bone
        // meal has no growth hook to call on it.
        helper.assertFalse(FemboyBlocks.DEBUG_FLYTRAP.get() instanceof BonemealableBlock,
            "bone meal does nothing");

        helper.succeed();
    }

    /**
     * Each plant goes into an empty flower pot, and every potted block is in
     * the flower pot tag.
     */
    public static void plantsGoIntoFlowerPots(GameTestHelper helper) {
        BlockPos pot = new BlockPos(1, 2, 1);
        helper.setBlock(pot.below(), Blocks.STONE);
        // The player stands two blocks east of the pot, and is taken off the player list in
        // finally whatever happens.
        ServerPlayer player = InteriorGameTests.survivalPlayer(helper, "gardener", pot.east(2));

        try {
            // potWith resets the spot to an empty pot before each plant, so each potting check
            // starts from the same state.
            potWith(helper, player, pot, new ItemStack(FemboyBlocks.DEBUG_FLYTRAP.get()),
                FemboyBlocks.POTTED_DEBUG_FLYTRAP.get().defaultBlockState());
            // A tick scheduled at the pot right after potting shows the potted flytrap starts
            // hunting at once, like the planted one.
            helper.assertTrue(helper.getLevel().getBlockTicks()
                    .hasScheduledTick(helper.absolutePos(pot), FemboyBlocks.POTTED_DEBUG_FLYTRAP.get()),
                "the potted flytrap hunts too");

            potWith(helper, player, pot, new ItemStack(FemboyBlocks.CATNIP.get()),
                FemboyBlocks.POTTED_CATNIP.get().defaultBlockState());
            potWith(helper, player, pot, new ItemStack(Items.SHORT_GRASS),
                FemboyBlocks.POTTED_GRASS.get().defaultBlockState());

            // Empty-handed: nothing to pot, and touching doesn't pull it out.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            // An empty hand on potted grass must leave the pot full and the hand empty, and
            // instead gives the same Regeneration buff as touching a grass block.
            use(helper, player, pot);
            helper.assertBlockPresent(FemboyBlocks.POTTED_GRASS.get(), pot);
            helper.assertTrue(player.getMainHandItem().isEmpty(), "touching doesn't pull the grass out");
            helper.assertTrue(player.hasEffect(MobEffects.REGENERATION), "touched the potted grass");

            // Iterates the registry holders rather than blocks, so getId can name the failing
            // entry in the message.
            for (var potted : List.of(FemboyBlocks.POTTED_DEBUG_FLYTRAP, FemboyBlocks.POTTED_CATNIP, FemboyBlocks.POTTED_GRASS)) {
                helper.assertTrue(potted.get().defaultBlockState().is(BlockTags.FLOWER_POTS),
                    potted.getId() + " in #minecraft:flower_pots");
            }
        } finally {
            // Runs even when an assertion throws, so a failed test never leaves the player
            // connected.
            helper.getLevel().getServer().getPlayerList().remove(player);
        }
        helper.succeed();
    }

    /**
     * Makes pot an empty flower pot, right-clicks it with the given stack, then checks the
     * resulting state and that the hand emptied; states are compared by identity, since Minecraft
     * keeps one shared instance per block state.
     */
    private static void potWith(GameTestHelper helper, ServerPlayer player, BlockPos pot,
                                ItemStack plant, BlockState expected) {
        helper.setBlock(pot, Blocks.FLOWER_POT);
        player.setItemInHand(InteractionHand.MAIN_HAND, plant);
        use(helper, player, pot);
        helper.assertTrue(helper.getBlockState(pot) == expected,
            "potted " + plant + ": got " + helper.getBlockState(pot));
        helper.assertTrue(player.getMainHandItem().isEmpty(), "the plant went into the pot");
    }

    /** Right-click a block with the main hand, the way a player would. */
    private static void use(GameTestHelper helper, ServerPlayer player, BlockPos pos) {
        // The hit is the block's centre on its top face with inside false, and useItemOn goes
        // through the player's game mode, so block use and item use run as in normal play.
        BlockPos absolute = helper.absolutePos(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(absolute), Direction.UP, absolute, false);
        player.gameMode.useItemOn(player, helper.getLevel(), player.getMainHandItem(),
            InteractionHand.MAIN_HAND, hit);
    }

    /**
     * Touch grass: the timer starts at join, a stick doesn't count, and a bare hand gives
     * Regeneration once and resets the timer; after leaving, touching still gives nothing.
     */
    public static void touchingGrassBuffsOnce(GameTestHelper helper) {
        BlockPos grass = new BlockPos(1, 1, 1);
        helper.setBlock(grass, Blocks.GRASS_BLOCK);
        ServerPlayer player = InteriorGameTests.survivalPlayer(helper, "grass_toucher", grass.above().east(2));

        // Tracks whether the player has already been removed, so finally doesn't remove it a
        // second time.
        boolean online = true;
        try {
            helper.assertTrue(TouchGrass.session(player) != null, "the timer starts on join");
            // Server tick count: the clock that a session's since value is measured on.
            long now = helper.getLevel().getServer().getTickCount();

            // Pretend they've been playing for an hour, to prove the reset matters.
            TouchGrass.resetTimer(player, now - LONG_SESSION);

            // A held item doesn't count as touching.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
            // With a held item, use must neither buff nor change the timer, which stays at the
            // backdated value.
            use(helper, player, grass);
            helper.assertFalse(player.hasEffect(MobEffects.REGENERATION), "a stick isn't a hand");
            helper.assertValueEqual(TouchGrass.session(player).since(), now - LONG_SESSION,
                "no reset with a stick");

            // A bare hand touches it.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            use(helper, player, grass);
            helper.assertTrue(player.hasEffect(MobEffects.REGENERATION), "touched grass: Regeneration");
            // since equal to now means the touch reset the timer to the current tick; this holds
            // because no server tick passes between reading now and this call.
            helper.assertValueEqual(TouchGrass.session(player).since(), now, "timer reset");

            // Touching again right away earns no second buff.
            player.removeEffect(MobEffects.REGENERATION);
            // The effect was removed just before, so false here comes from a refusal tied to the
            // player, not from an effect that is already active.
            helper.assertFalse(TouchGrass.touch(helper.getLevel(), player, helper.absolutePos(grass)),
                "no second buff right away");
            helper.assertFalse(player.hasEffect(MobEffects.REGENERATION), "the lawn isn't a healing station");

            // Leaving ends the session without refreshing the touch...
            helper.getLevel().getServer().getPlayerList().remove(player);
            // Set right after removal, so finally skips a second remove.
            online = false;
            // After leaving, the session is gone while touch still refuses, so the refusal
            // outlasts the session.
            helper.assertTrue(TouchGrass.session(player) == null, "the timer ends with the session");
            helper.assertFalse(TouchGrass.touch(helper.getLevel(), player, helper.absolutePos(grass)),
                "rejoining doesn't refresh the buff");

            // ...and the saved state for this player is dropped.
            TouchGrass.forget(player);
        } finally {
            // Only true when an assertion failed before the player was removed above.
            if (online)
                helper.getLevel().getServer().getPlayerList().remove(player);
        }
        helper.succeed();
    }

    /**
     * Drives one CatnipGoal by hand through zoomies, purring and tolerance, shortening the catnip
     * effect between phases to move the cat along.
     */
    public static void catnipPhasesZoomiesThenPurring(GameTestHelper helper) {
        grassFloor(helper, 5);
        helper.setBlock(new BlockPos(3, 2, 3), FemboyBlocks.CATNIP.get());
        // The cat at (1,2,1) and the catnip at (3,2,3) are about 2.8 blocks apart on the 5-wide
        // floor.
        Cat cat = helper.spawnWithNoFreeWill(EntityTypes.CAT, new BlockPos(1, 2, 1));
        CatnipGoal goal = new CatnipGoal(cat);

        // Give canUse up to 40 tries to notice the catnip.
        boolean started = false;
        for (int i = 0; i < 40 && !started; i++)
            started = goal.canUse();
        helper.assertTrue(started, "the cat smelled the catnip");
        // canUse returning true has already put the cat in ZOOMIES, before start is called.
        helper.assertValueEqual(Catnip.phase(cat), Catnip.Phase.ZOOMIES, "zoomies first");

        // Drive the goal by hand; the pacing of a real encounter isn't what's
        // under test here.
        goal.start();
        // start adds the ZOOMIES_SPEED modifier to movement speed; stop is what must take it off
        // again.
        helper.assertTrue(cat.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(CatnipGoal.ZOOMIES_SPEED),
            "zooming fast");

        // Catnip doesn't re-trigger mid-zoomies.
        helper.assertFalse(Catnip.start(cat), "no second high on top");

        // Burn the remaining high: zoomies ends.
        CommonConfig.Plants config = FemboyConfig.common().plants();
        // The phase is read from the effect's remaining ticks: with tolerance T and purr P, T + P
        // left counts as past zoomies, and T left, set later, as past purring.
        setHigh(cat, config.catnipToleranceTicks() + config.catnipPurrTicks());
        helper.assertFalse(goal.canContinueToUse(), "zoomies over");
        // Called by hand, as the goal system would once canContinueToUse is false; without it the
        // speed modifier would stay.
        goal.stop();
        helper.assertFalse(cat.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(CatnipGoal.ZOOMIES_SPEED),
            "speed back to normal");

        // Now the purring: the next start lays the cat down.
        helper.assertTrue(goal.canUse(), "purring next");
        // The same goal object handles purring: start now lays the cat down instead of adding
        // speed.
        goal.start();
        helper.assertTrue(cat.isLying(), "lying down purring");

        // Only the tolerance ticks remain, so the purr phase is used up.
        setHigh(cat, config.catnipToleranceTicks());
        helper.assertFalse(goal.canContinueToUse(), "done purring");
        goal.stop();
        helper.assertFalse(cat.isLying(), "up again");
        helper.assertValueEqual(Catnip.phase(cat), Catnip.Phase.TOLERANT, "ignores catnip for a while");
        // As during zoomies, start returns false, so catnip cannot restart the high while the cat
        // is tolerant.
        helper.assertFalse(Catnip.start(cat), "still tolerant");

        helper.succeed();
    }

    /** Set the catnip effect to a given duration, replacing whatever's there. */
    private static void setHigh(Cat cat, int remaining) {
        // Removed first so the new duration takes effect exactly, even when it is shorter than the
        // current one.
        cat.removeEffect(FemboyEffects.CATNIP.asHolder());
        // Amplifier 0 and the ambient, visible and icon flags all false give a plain effect with
        // no particles or icon.
        cat.addEffect(new MobEffectInstance(FemboyEffects.CATNIP.asHolder(), remaining, 0, false, false, false));
    }

    /**
     * The last argument of feed decides taming in these calls: 1.0f tamed the cat, 0.0f left it
     * wild.
     */
    public static void catnipFedTamesStrayCats(GameTestHelper helper) {
        grassFloor(helper, 5);
        ServerPlayer player = InteriorGameTests.survivalPlayer(helper, "catnip_feeder", new BlockPos(3, 2, 3));

        try {
            StrayCat lucky = helper.spawnWithNoFreeWill(FemboyEntities.STRAY_CAT.get(), new BlockPos(1, 2, 1));
            StrayCat shy = helper.spawnWithNoFreeWill(FemboyEntities.STRAY_CAT.get(), new BlockPos(1, 2, 3));
            // Three sprigs, so two successful feedings leave 1 and the refused third feeding can
            // show it uses none.
            ItemStack catnip = new ItemStack(FemboyBlocks.CATNIP.get(), 3);

            helper.assertTrue(Catnip.feed(helper.getLevel(), lucky, player, catnip, 1.0f), "the cat ate it");
            helper.assertTrue(lucky.isTame() && lucky.isOwnedBy(player), "catnip won it over");
            // The fed cat is tamed but not ordered to sit, since its zoomies begin right away.
            helper.assertFalse(lucky.isOrderedToSit(), "no sitting down: zoomies come first");
            helper.assertTrue(Catnip.feed(helper.getLevel(), shy, player, catnip, 0.0f), "the shy one ate too");
            helper.assertFalse(shy.isTame(), "but stays wild this time");
            helper.assertValueEqual(catnip.getCount(), 1, "one sprig each");

            // A cat on a high isn't interested.
            helper.assertFalse(Catnip.feed(helper.getLevel(), lucky, player, catnip, 1.0f),
                "already high: not interested");
            // Still 1 after the refused feeding, so a refusal consumes nothing.
            helper.assertValueEqual(catnip.getCount(), 1, "nothing used up");
        } finally {
            helper.getLevel().getServer().getPlayerList().remove(player);
        }
        helper.succeed();
    }

    /**
     * With the knock chance at 0, a sober cat leaves things alone, while a cat
     * in the catnip mischief phase still goes for it. Judged on
     * {@code canUse} only.
     */
    public static void catnipHighCatsKnockMore(GameTestHelper helper) {
        // Reuses the table setup from CatMischiefGameTests, and its CAT and WATCHER positions, so
        // the cat has something to knock.
        CatMischiefGameTests.buildTable(helper);
        Cat cat = helper.spawnWithNoFreeWill(EntityTypes.CAT, CatMischiefGameTests.CAT);
        // A watcher player is added at the WATCHER spot and removed in finally.
        ServerPlayer watcher = InteriorGameTests.survivalPlayer(helper, "catnip_watcher", CatMischiefGameTests.WATCHER);

        try {
            // With the chance turned off, a sober cat keeps its paws
            // to itself…
            CommonConfig.Cats never = new CommonConfig.Cats(72000, 0.0f, 0, 6, 12.0, 5);
            // The goal reads its Cats settings through a supplier, here a fixed record with the
            // knock chance at 0.0f, so a sober cat's canUse must be false.
            helper.assertFalse(new CatKnockGoal(cat, () -> never).canUse(), "a sober cat with chance 0 doesn't");

            // …and goes for it once it's in the mischief phase.
            CommonConfig.Plants config = FemboyConfig.common().plants();
            // Tolerance plus purr plus mischief ticks left puts the cat in the MISCHIEF phase, as
            // the next line checks.
            setHigh(cat, config.catnipToleranceTicks() + config.catnipPurrTicks()
                + config.catnipMischiefTicks());
            helper.assertValueEqual(Catnip.phase(cat), Catnip.Phase.MISCHIEF, "mischief phase");
            // Same zero-chance settings as before, so only the mischief phase turns canUse to
            // true.
            helper.assertTrue(new CatKnockGoal(cat, () -> never).canUse(), "a catnip-high cat goes for it");

        } finally {
            helper.getLevel().getServer().getPlayerList().remove(watcher);
        }
        helper.succeed();
    }

    /** Bone meal applied by hand through {@link BonemealableBlock}. */
    public static void catnipSpreadsWithBoneMeal(GameTestHelper helper) {
        grassFloor(helper, 5);
        BlockPos center = new BlockPos(2, 2, 2);
        // Centre of the 5-wide floor at (2,2,2), so the catnip has grass on every side within the
        // box counted below.
        helper.setBlock(center, FemboyBlocks.CATNIP.get());

        ServerLevel level = helper.getLevel();
        BlockState state = helper.getBlockState(center);
        // The cast throws if catnip's block doesn't implement BonemealableBlock, which fails the
        // test.
        var catnip = (BonemealableBlock) state.getBlock();
        helper.assertTrue(catnip.isValidBonemealTarget(level, helper.absolutePos(center), state,
                BonemealSource.INTERACTION),
            "room to spread");

        // Applied once with the level's random source, so where the new plant lands may vary but
        // the count must not.
        catnip.performBonemeal(level, level.getRandom(), helper.absolutePos(center), state,
            BonemealSource.INTERACTION);

        int count = 0;
        // The scan covers x and z 0..4 at y 2 and 3, 50 positions over the whole floor; a count of
        // 2 is the original plus exactly one new catnip.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 2, 0), new BlockPos(4, 3, 4)))
            if (helper.getBlockState(pos).is(FemboyBlocks.CATNIP.get()))
                count++;
        helper.assertValueEqual(count, 2, "one new catnip");
        helper.succeed();
    }

    /** The placed features and biome tags are loaded into the level's registries. */
    public static void plantsAreRegisteredForWorldgen(GameTestHelper helper) {
        // lookupOrThrow fails the test if the registry is missing; get gives an empty Optional
        // when a key isn't registered.
        var placed = helper.getLevel().registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
        helper.assertTrue(placed.get(FemboyWorldgen.PATCH_DEBUG_FLYTRAP).isPresent(), "flytrap patch loaded");
        helper.assertTrue(placed.get(FemboyWorldgen.PATCH_CATNIP).isPresent(), "catnip patch loaded");

        var biomes = helper.getLevel().registryAccess().lookupOrThrow(Registries.BIOME);
        // getOrThrow fails if the biome is absent, and is checks whether the biome belongs to the
        // mod's tag.
        helper.assertTrue(biomes.getOrThrow(Biomes.SWAMP).is(FemboyWorldgen.HAS_DEBUG_FLYTRAP), "swamps have flytraps");
        helper.assertTrue(biomes.getOrThrow(Biomes.MEADOW).is(FemboyWorldgen.HAS_CATNIP), "meadows have catnip");
        helper.succeed();
    }
}
