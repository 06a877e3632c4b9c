// Stand-in for Minecraft's GameTestHelper: one game test in its own area of the level, with its asserts and its run.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    /** The test structure: a stone floor at y=0 with this much room (x, y, z). */
    public static final int SIZE_X = 8, SIZE_Y = 5, SIZE_Z = 8;

    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Runnable> eachTick = new ArrayList<>();
    private final List<Object[]> delayed = new ArrayList<>();
    private Runnable successCheck;
    private int tick;
    private boolean succeeded;
    private String failure;

    private GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    /**
     * Builds the structure at {@code origin}, runs {@code test}, then ticks the server until the test succeeds, fails
     * or has used {@code maxTicks}; what it spawned goes afterwards. Returns null when it passed, else why it failed.
     */
    public static String run(ServerLevel level, BlockPos origin, Consumer<GameTestHelper> test, int maxTicks) {
        // Unlike the game, where the test framework places the test's structure template and
        // drives the ticks, this stub lays a stone floor and runs the whole test loop itself.
        GameTestHelper helper = new GameTestHelper(level, origin);
        for (int x = 0; x < SIZE_X; x++) {
            for (int z = 0; z < SIZE_Z; z++) {
                helper.setBlock(new BlockPos(x, 0, z), Blocks.STONE);
            }
        }
        helper.step(() -> test.accept(helper));
        while (!helper.succeeded && helper.failure == null && helper.tick < maxTicks) {
            level.getServer().tick();
            helper.tick++;
            for (Object[] task : List.copyOf(helper.delayed)) {
                if ((long) task[0] <= helper.tick && helper.delayed.remove(task)) {
                    helper.step((Runnable) task[1]);
                }
            }
            helper.eachTick.forEach(helper::step);
            if (helper.successCheck != null && helper.failure == null && !helper.succeeded) {
                try {
                    helper.successCheck.run();
                    helper.succeed();
                } catch (GameTestAssertException notYet) {
                    helper.failure = helper.tick < maxTicks ? null : notYet.getMessage();
                } catch (RuntimeException | Error e) {
                    helper.failure = String.valueOf(e);
                }
            }
        }
        for (Entity entity : level.getEntitiesOfClass(Entity.class, helper.getBounds().inflate(8), e -> !(e instanceof Player))) {
            entity.discard();
        }
        return helper.failure != null ? helper.failure : helper.succeeded ? null : "timed out after " + maxTicks + " ticks";
    }

    private void step(Runnable part) {
        if (this.succeeded || this.failure != null) {
            return;
        }
        try {
            part.run();
        } catch (RuntimeException | Error e) {
            this.failure = e instanceof GameTestAssertException ? e.getMessage() : String.valueOf(e);
        }
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    public BlockPos absolutePos(BlockPos pos) {
        return this.origin.offset(pos.getX(), pos.getY(), pos.getZ());
    }

    public Vec3 absoluteVec(Vec3 vec) {
        return vec.add(this.origin.getX(), this.origin.getY(), this.origin.getZ());
    }

    public BlockPos relativePos(BlockPos pos) {
        return pos.offset(-this.origin.getX(), -this.origin.getY(), -this.origin.getZ());
    }

    public AABB getBounds() {
        return new AABB(this.origin.getX(), this.origin.getY(), this.origin.getZ(),
                this.origin.getX() + SIZE_X, this.origin.getY() + SIZE_Y, this.origin.getZ() + SIZE_Z);
    }

    /** Ticks since the test started. */
    public long getTick() {
        return this.tick;
    }

    public void setBlock(BlockPos pos, Block block) {
        this.setBlock(pos, block.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        this.level.setBlock(this.absolutePos(pos), state, Block.UPDATE_ALL);
    }

    public BlockState getBlockState(BlockPos pos) {
        return this.level.getBlockState(this.absolutePos(pos));
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos pos, Class<T> type) {
        BlockEntity entity = this.level.getBlockEntity(this.absolutePos(pos));
        this.assertTrue(type.isInstance(entity), "expected a " + type.getSimpleName() + " at " + pos + ", got " + entity);
        return type.cast(entity);
    }

    /** The player uses the block with what is in their main hand, as a right click on its top. */
    public void useBlock(BlockPos pos, Player player) {
        BlockPos at = this.absolutePos(pos);
        ServerPlayer user = (ServerPlayer) player;
        user.gameMode.useItemOn(user, this.level, user.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos pos) {
        return type.spawn(this.level, this.absolutePos(pos), EntitySpawnReason.SPAWN_ITEM_USE);
    }

    /** A mob without its goals: it still falls and can be navigated, but decides nothing itself. */
    public <E extends Mob> E spawnWithNoFreeWill(EntityType<E> type, BlockPos pos) {
        E mob = this.spawn(type, pos);
        // Only the goal selector's goals are cleared here. The game's version also clears the
        // mob's target goals and its brain's behaviours.
        mob.goalSelector().getAvailableGoals().clear();
        return mob;
    }

    /** A new player, logged in and standing at the structure's corner. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(this.level, new GameProfile(UUID.randomUUID(), "test-mock-player"));
        Vec3 at = this.absoluteVec(Vec3.atBottomCenterOf(new BlockPos(0, 1, 0)));
        player.setPos(at.x, at.y, at.z);
        this.level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void assertFalse(boolean condition, String message) {
        this.assertTrue(!condition, message);
    }

    public <T> void assertValueEqual(T actual, T expected, String name) {
        this.assertTrue(java.util.Objects.equals(actual, expected), name + ": expected " + expected + ", got " + actual);
    }

    public void assertBlockPresent(Block block, BlockPos pos) {
        BlockState state = this.getBlockState(pos);
        this.assertTrue(state.is(block), "expected " + block + " at " + pos + ", got " + state);
    }

    public void succeed() {
        this.succeeded = true;
    }

    /** Succeeds on the first tick the check passes (its asserts throwing means: not yet). */
    public void succeedWhen(Runnable check) {
        this.successCheck = check;
    }

    public void runAfterDelay(long ticks, Runnable task) {
        this.delayed.add(new Object[] {this.tick + ticks, task});
    }

    public void onEachTick(Runnable task) {
        this.eachTick.add(task);
    }

    /** A failed assert of a game test. */
    public static class GameTestAssertException extends RuntimeException {
        public GameTestAssertException(String message) {
            super(message);
        }
    }
}
