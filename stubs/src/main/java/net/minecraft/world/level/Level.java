// Stand-in for Minecraft's Level: a world that holds its blocks and entities and counts its ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.ticks.LevelTicks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();
    protected long gameTime;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final LevelTicks<Block> blockTicks = new LevelTicks<>();
    private final RandomSource random = RandomSource.create();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    /** The overworld's time of day, in ticks since the world began (no clock is ever set here). */
    public long getOverworldClockTime() {
        return this.gameTime;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return net.minecraft.core.RegistryAccess.BUILT_IN;
    }

    public Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public net.minecraft.world.level.material.FluidState getFluidState(BlockPos pos) {
        return this.getBlockState(pos).getFluidState();
    }

    /**
     * Day-long sky light (15 less {@code darkening} where nothing but air is above, up to 64 blocks), or the light of
     * the brightest block near, less one per block of distance, when that is more.
     */
    @Override
    public int getRawBrightness(BlockPos pos, int darkening) {
        int blockLight = 0;
        for (var entry : this.blocks.entrySet()) {
            BlockPos at = entry.getKey();
            int distance = Math.abs(at.getX() - pos.getX()) + Math.abs(at.getY() - pos.getY()) + Math.abs(at.getZ() - pos.getZ());
            blockLight = Math.max(blockLight, entry.getValue().getLightEmission() - distance);
        }
        for (int dy = 1; dy <= 64; dy++) {
            if (!this.getBlockState(pos.offset(0, dy, 0)).isAir()) {
                return blockLight;
            }
        }
        return Math.max(blockLight, 15 - darkening);
    }

    /**
     * Puts {@code state} at {@code pos}. When the block changes, the old block entity does its side effects (a container
     * spills) and goes, and the new block gets its block entity; then the new state's onPlace runs, and each
     * neighbour updates its shape: one that turns to air breaks.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = this.getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.isAir()) {
            this.blocks.remove(pos);
        } else {
            this.blocks.put(pos, state);
        }
        BlockEntity oldEntity = this.blockEntities.get(pos);
        if (!old.is(state.getBlock())) {
            if (oldEntity != null) {
                if (!this.isClientSide()) {
                    oldEntity.preRemoveSideEffects(pos, old);
                }
                this.blockEntities.remove(pos);
            }
            BlockEntity created = state.getBlock() instanceof EntityBlock block ? block.newBlockEntity(pos, state) : null;
            if (created != null) {
                created.setLevel(this);
                this.blockEntities.put(pos, created);
            }
        } else if (oldEntity != null) {
            oldEntity.setBlockState(state);
        }
        state.onPlace(this, pos, old, false);
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = this.getBlockState(neighborPos);
            if (!neighbor.isAir()) {
                BlockState updated = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), pos, state, this.random);
                if (updated.isAir()) {
                    this.destroyBlock(neighborPos, true);
                } else if (!updated.equals(neighbor)) {
                    this.setBlock(neighborPos, updated, flags);
                }
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Breaks the block, dropping what it drops when {@code dropBlock}. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = this.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos, this.getBlockEntity(pos));
        }
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Emits a game event; the stand-in has no listeners for it. */
    public void gameEvent(net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos,
                          net.minecraft.world.level.gameevent.GameEvent.Context context) {
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    /** A block event (a chest lid, a squish ...): the block at {@code pos}, if still {@code block}, handles it. */
    public void blockEvent(BlockPos pos, Block block, int id, int param) {
        BlockState state = this.getBlockState(pos);
        if (state.is(block)) {
            state.triggerEvent(this, pos, id, param);
        }
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        this.blockTicks.schedule(pos, block, this.gameTime + delay);
    }

    public RandomSource getRandom() {
        return this.random;
    }

    /** Sounds go to the clients near; the stand-in has none, so nothing is heard. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * The block side of a level tick: due scheduled ticks, block entity tickers, then random ticks (each ticking
     * block has a 3 in 4096 chance, the default speed).
     */
    protected void tickBlocks() {
        for (var tick : this.blockTicks.takeDue(this.gameTime)) {
            BlockState state = this.getBlockState(tick.pos());
            if (state.is(tick.type()) && this instanceof ServerLevel server) {
                state.tick(server, tick.pos(), this.random);
            }
        }
        for (BlockEntity entity : List.copyOf(this.blockEntities.values())) {
            this.tickBlockEntity(entity);
        }
        for (var entry : List.copyOf(this.blocks.entrySet())) {
            if (entry.getValue().isRandomlyTicking() && this.random.nextInt(4096) < 3 && this instanceof ServerLevel server) {
                entry.getValue().randomTick(server, entry.getKey(), this.random);
            }
        }
    }

    private <T extends BlockEntity> void tickBlockEntity(T entity) {
        BlockState state = entity.getBlockState();
        if (this.blockEntities.get(entity.getBlockPos()) == entity && state.getBlock() instanceof EntityBlock block) {
            BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) entity.getType());
            if (ticker != null) {
                ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }

    public boolean addFreshEntity(Entity entity) {
        this.entities.add(entity);
        return true;
    }

    /** Takes the entity out of the level (it no longer ticks). */
    public void removeEntity(Entity entity) {
        this.entities.remove(entity);
    }

    public Entity getEntity(java.util.UUID uuid) {
        for (Entity entity : this.entities) {
            if (entity.getUUID().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB area) {
        return this.getEntitiesOfClass(type, area, entity -> true);
    }

    /** The living entities of the class whose bounding box meets {@code area} and that pass the test. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB area, java.util.function.Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && entity.isAlive() && entity.getBoundingBox().intersects(area) && test.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Adds to {@code out} the entities in {@code area} that the test takes and the filter passes. */
    public <T extends Entity> void getEntities(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test,
            net.minecraft.world.phys.AABB area, java.util.function.Predicate<? super T> filter, List<? super T> out) {
        for (Entity entity : this.entities) {
            T found = test.tryCast(entity);
            if (found != null && entity.getBoundingBox().intersects(area) && filter.test(found)) {
                out.add(found);
            }
        }
    }

    public java.util.Collection<BlockEntity> getBlockEntities() {
        return this.blockEntities.values();
    }

    /** The nearest player within {@code distance} (any distance if negative) that passes the test, or null. */
    public Player getNearestPlayer(double x, double y, double z, double distance, java.util.function.Predicate<Entity> test) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : this.players()) {
            double d = player.distanceToSqr(x, y, z);
            if (d <= best && test.test(player)) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** Tells the clients watching the entity about an event (hearts, smoke ...); the stand-in has no clients. */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public List<? extends Player> players() {
        return this.entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** Walks the ray in small steps and stops at the first block that is not air. */
    public HitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 delta = context.getTo().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(delta.length() * 16));
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(delta.scale((double) i / steps));
            if (!this.getBlockState(BlockPos.containing(at)).isAir()) {
                return new HitResult(at, HitResult.Type.BLOCK);
            }
        }
        return new HitResult(context.getTo(), HitResult.Type.MISS);
    }
}
