// Stand-in for Minecraft's BlockState: a block with a value for each of its properties; hands the game's calls to its block.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() {
        return this.block;
    }

    public boolean is(Block block) {
        return this.block == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.getTagOrEmpty(tag).stream().anyMatch(holder -> holder.value() == this.block);
    }

    public boolean isAir() {
        return this.block == Blocks.AIR;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return this.values;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.block);
        }
        return (T) value;
    }

    /**
     * This builds a fresh state on each call, where Minecraft returns one of the block's pre-made
     * states, so two states with the same block and values are equal here but not the same object.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        }
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(this.values);
        next.put(property, value);
        return new BlockState(this.block, next);
    }

    public net.minecraft.world.level.material.FluidState getFluidState() {
        return this.block.getFluidState(this);
    }

    public int getLightEmission() {
        return this.block.properties.lightEmission.applyAsInt(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return this.block.getShape(this, level, pos, CollisionContext.empty());
    }

    public net.minecraft.world.level.material.MapColor getMapColor(BlockGetter level, BlockPos pos) {
        return this.block.properties.mapColor;
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return this.block.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    /**
     * A state counts as full when any one box covers the unit cube, so a cube split into several
     * boxes gives false and a box reaching past it gives true; Minecraft compares the whole shape
     * with exactly one full block.
     */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        var boxes = this.getCollisionShape(level, pos).toAabbs();
        return boxes.stream().anyMatch(BlockState::isFullCube);
    }

    /** Whether the face can hold something hung on it: a full cube of collision. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // The face is ignored here; in Minecraft a bottom slab's lower face is sturdy even though
        // the block is not a full cube.
        return this.isCollisionShapeFullBlock(level, pos);
    }

    private static boolean isFullCube(AABB box) {
        return box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 1 && box.maxY >= 1 && box.maxZ >= 1;
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return this.block.canSurvive(this, level, pos);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return this.block.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        this.block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        this.block.tick(this, level, pos, random);
    }

    public boolean isRandomlyTicking() {
        return this.block.isRandomlyTicking(this);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        this.block.randomTick(this, level, pos, random);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects, boolean pastEdges) {
        this.block.entityInside(this, level, pos, entity, effects, pastEdges);
    }

    public boolean triggerEvent(Level level, BlockPos pos, int id, int param) {
        return this.block.triggerEvent(this, level, pos, id, param);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return this.block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return this.block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == this.block && state.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.block) * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(this.block) + (this.values.isEmpty() ? "" : this.values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue())).collect(Collectors.joining(",", "[", "]")));
    }

    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
