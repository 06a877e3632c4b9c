/*
 * Builds a small stone floor with a two-plank table and a potted poppy, then checks cat mischief
 * against it: the edge and target lookups in CatMischief, a direct knock, the knockable tag's
 * contents, the two game rules that gate it, and a real cat driven through CatKnockGoal. Each test
 * is registered in ALL as an Entry of name and method. buildTable and assertPotAndPoppyOnce are
 * shared by the direct knock and the live cat, so both must end with the same drops on the ground.
 * Positions here are relative to the test structure and are made absolute before any call into
 * CatMischief.
 */
package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.block.PlushBlock;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.entity.CatKnockGoal;
import dev.miderel.femboymod.entity.CatMischief;
import dev.miderel.femboymod.registry.FemboyTags;
import dev.miderel.femboymod.world.FemboyGameRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

/**
 * Game tests for cat mischief: a knocked block has to come off as its drops, the knockable tag
 * must hold no block entities, the game rules must be able to turn it off, and a real cat has
 * to knock a pot off a table.
 */
public final class CatMischiefGameTests {
    /**
     * Holds only static tests and helpers, so it is never instantiated.
     */
    private CatMischiefGameTests() {}

    /**
     * Tick budget for the live-cat test, passed to its Entry as a third argument; the other
     * entries use the two-argument form.
     */
    private static final int REAL_CAT_TICKS = 300;

    public static final List<CosmeticGameTests.Entry> ALL = List.of(
        new CosmeticGameTests.Entry("knocked_pot_comes_off_as_its_drops", CatMischiefGameTests::knockedPotComesOffAsItsDrops),
        new CosmeticGameTests.Entry("cat_knockable_has_no_block_entities", CatMischiefGameTests::catKnockableHasNoBlockEntities),
        new CosmeticGameTests.Entry("cat_mischief_needs_the_game_rules", CatMischiefGameTests::catMischiefNeedsTheGameRules),
        // The cat has to walk to the pot on its own, so this test gets its own time limit.
        new CosmeticGameTests.Entry("cat_knocks_a_pot_off_the_table", CatMischiefGameTests::catKnocksAPotOffTheTable, REAL_CAT_TICKS)
    );

    /** Cat settings used by these tests. */
    private static final CommonConfig.Cats EAGER = new CommonConfig.Cats(20, 1.0F, 6000, 6, 12.0, 5);

    /** The potted poppy, on top of the table. */
    static final BlockPos POT = new BlockPos(3, 3, 2);
    /** Where the cat is spawned, beside the table. */
    static final BlockPos CAT = new BlockPos(1, 2, 2);
    /** Where a player stands to watch the cat. */
    static final BlockPos WATCHER = new BlockPos(1, 2, 0);

    /** Size of the stone floor laid under the table. */
    private static final int FLOOR_X = 7;
    private static final int FLOOR_Z = 5;

    /**
     * Lays the floor at y=1 over x 0 to 6 and z 0 to 4, so the cat at CAT and the watcher at
     * WATCHER (both y=2) stand on stone; the planks go at (2,2,2) and (3,2,2), raising the pot to
     * (3,3,2).
     */
    static void buildTable(GameTestHelper helper) {
        for (int x = 0; x < FLOOR_X; x++) {
            for (int z = 0; z < FLOOR_Z; z++) {
                helper.setBlock(new BlockPos(x, 1, z), Blocks.STONE);
            }
        }
        // Two planks make the table; the pot stands on the east one.
        helper.setBlock(POT.below().west(), Blocks.OAK_PLANKS);
        helper.setBlock(POT.below(), Blocks.OAK_PLANKS);
        helper.setBlock(POT, Blocks.POTTED_POPPY);
    }

    private static void assertPotAndPoppyOnce(GameTestHelper helper) {
        // The pot has to be gone from the table.
        helper.assertBlockPresent(Blocks.AIR, POT);

        // Takes every item entity inside the test bounds, so drops landing anywhere in the
        // structure are counted.
        List<ItemEntity> items = helper.getLevel().getEntitiesOfClass(ItemEntity.class, helper.getBounds());
        // With one pot stack of 1 and one poppy stack of 1, the counts are 1 and 1 and the size
        // check below sees 2 entities.
        helper.assertValueEqual(count(items, Items.FLOWER_POT), 1, "flower pots");
        helper.assertValueEqual(count(items, Items.POPPY), 1, "poppies");
        // And nothing else: no extra drop, not the flower a second time.
        helper.assertValueEqual(items.size(), 2, "nothing else dropped");
    }

    /**
     * Sums stack sizes rather than entities, so a single stack of two pots gives 2 and fails the
     * check.
     */
    private static int count(List<ItemEntity> items, Item item) {
        return items.stream()
            .filter(entity -> entity.getItem().is(item))
            .mapToInt(entity -> entity.getItem().getCount())
            .sum();
    }

    public static void knockedPotComesOffAsItsDrops(GameTestHelper helper) {
        buildTable(helper);
        ServerLevel level = helper.getLevel();
        // CatMischief works in world coordinates, hence the absolute position.
        BlockPos pot = helper.absolutePos(POT);

        // Only east has a drop and room for a cat to stand.
        helper.assertValueEqual(CatMischief.edgeDirection(level, pot), Direction.EAST, "only east has a drop and room for the cat");
        // And under the pot is more planks, which is not a block to knock.
        helper.assertTrue(CatMischief.edgeDirection(level, helper.absolutePos(POT.below())) == null, "planks aren't knockable");

        // From the cat's floor, that same pot is the one to go for.
        CatMischief.Target target = CatMischief.find(level, helper.absolutePos(CAT), EAGER.knockSearchRadius());
        // The && checks for a null target before block() is read.
        helper.assertTrue(target != null && target.block().equals(pot), "the cat finds the pot");

        // Knocks the pot directly, with the last two arguments null, so the drop handling is
        // tested apart from any cat behaviour.
        CatMischief.knock(level, target, null, null);
        assertPotAndPoppyOnce(helper);
        helper.succeed();
    }

    public static void catKnockableHasNoBlockEntities(GameTestHelper helper) {
        // Knockable blocks must not have block entities; plushes are the one exception.
        List<Block> blocks = new ArrayList<>();
        // getTagOrEmpty yields nothing if the tag is absent, so the list stays empty and the
        // contains check below fails.
        for (Holder<Block> holder : BuiltInRegistries.BLOCK.getTagOrEmpty(FemboyTags.CAT_KNOCKABLE)) {
            blocks.add(holder.value());
        }
        helper.assertTrue(blocks.contains(Blocks.FLOWER_POT) && blocks.contains(Blocks.CANDLE), "pots and candles are in: " + blocks.size());
        for (Block block : blocks) {
            // Implementing EntityBlock is what marks a block entity here; PlushBlock is the only
            // type let through.
            helper.assertFalse(block instanceof EntityBlock && !(block instanceof PlushBlock), block + " has a block entity");
        }
        helper.succeed();
    }

    public static void catMischiefNeedsTheGameRules(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // The cat is only needed as an argument to allowed, so it is spawned unable to act on its
        // own.
        Cat cat = helper.spawnWithNoFreeWill(EntityTypes.CAT, CAT);

        helper.assertTrue(CatMischief.allowed(level, cat), "on by default");
        // Game rules belong to the whole level, so the finally block puts both back to true even
        // when an assertion throws.
        try {
            set(level, FemboyGameRules.CAT_MISCHIEF.get(), false);
            helper.assertFalse(CatMischief.allowed(level, cat), "femboymod:cat_mischief off");

            set(level, FemboyGameRules.CAT_MISCHIEF.get(), true);
            set(level, GameRules.MOB_GRIEFING, false);
            helper.assertFalse(CatMischief.allowed(level, cat), "mob griefing off");
        } finally {
            set(level, FemboyGameRules.CAT_MISCHIEF.get(), true);
            set(level, GameRules.MOB_GRIEFING, true);
        }
        helper.succeed();
    }

    private static void set(ServerLevel level, GameRule<Boolean> rule, boolean value) {
        level.getGameRules().set(rule, value, level.getServer());
    }

    public static void catKnocksAPotOffTheTable(GameTestHelper helper) {
        buildTable(helper);
        Cat cat = helper.spawnWithNoFreeWill(EntityTypes.CAT, CAT);
        // A player stands nearby to watch the cat.
        ServerPlayer watcher = helper.makeMockServerPlayerInLevel();
        // Stands the player at the bottom centre of WATCHER in world coordinates, two blocks north
        // of the cat.
        watcher.snapTo(helper.absoluteVec(Vec3.atBottomCenterOf(WATCHER)));

        // The supplier always returns EAGER, so the goal reads these settings.
        CatKnockGoal goal = new CatKnockGoal(cat, () -> EAGER);
        // One-element arrays let the tick lambda change state it captures; starts is reported in
        // the failure message.
        int[] starts = {0};
        boolean[] running = {false};
        // The cat has no free will, so the goal runs only through this callback, one step per
        // tick.
        helper.onEachTick(() -> {
            // Drive the goal by hand: start it when it can be used, tick it while it can
            // continue, and stop it once it can't.
            if (!running[0]) {
                // On the tick canUse turns true, start runs but tick does not; ticking begins on
                // the next tick.
                running[0] = goal.canUse();
                if (running[0]) {
                    starts[0]++;
                    goal.start();
                }
            } else if (goal.canContinueToUse()) {
                goal.tick();
            } else {
                // After stop, the next tick asks canUse again, so the goal may restart and starts
                // can exceed 1.
                goal.stop();
                running[0] = false;
            }
        });

        // succeedWhen reruns this check each tick until it passes or the REAL_CAT_TICKS limit runs
        // out.
        helper.succeedWhen(() -> {
            // The failure message lists the cat's state, to show why the pot is still there.
            Player nearest = helper.getLevel().getNearestPlayer(cat.getX(), cat.getY(), cat.getZ(), EAGER.knockAudienceRange(), e -> true);
            helper.assertTrue(helper.getBlockState(POT).isAir(), "the pot is still there (goal started " + starts[0] + " times, cat at " + helper.relativePos(cat.blockPosition()) + ", path done " + cat.getNavigation().isDone() + ", allowed " + CatMischief.allowed(helper.getLevel(), cat) + ", nearest " + nearest + ", sees " + (nearest != null && nearest.hasLineOfSight(cat)) + ", sitting " + cat.isInSittingPose() + " ordered " + cat.isOrderedToSit() + " lying " + cat.isLying() + ", target " + CatMischief.find(helper.getLevel(), cat.blockPosition(), EAGER.knockSearchRadius()) + ")");
            // Runs only once the pot is gone, so a cat that knocks the pot must still leave
            // exactly one pot and one poppy.
            assertPotAndPoppyOnce(helper);
            // Take the mock player out of the player list again.
            watcher.level().getServer().getPlayerList().remove(watcher);
        });
    }
}
