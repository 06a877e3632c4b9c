// Stand-in for Minecraft's Entity: something with an id and a position in a level.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity implements AttachmentTarget {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean invisible;
    public int tickCount;
    private boolean removed;
    private double fallDistance;
    public boolean horizontalCollision;
    protected final RandomSource random = RandomSource.create();
    /** Fabric's attached values and NeoForge's data attachments, by their types. */
    private final Map<Object, Object> attachments = new HashMap<>();
    private final CompoundTag persistentData = new CompoundTag();
    private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public Level level() {
        return this.level;
    }

    public Vec3 position() {
        return this.position;
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 position) {
        this.setPos(position.x, position.y, position.z);
    }

    /** Moves the entity there at once (no previous position is kept). */
    public void snapTo(Vec3 position) {
        this.setPos(position);
    }

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return new net.minecraft.world.damagesource.DamageSources();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(this.position);
    }

    /** The block under the feet that gives its friction and speed. */
    public BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return BlockPos.containing(this.getX(), this.getY() - 0.5000001, this.getZ());
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(this.blockPosition());
    }

    /** Where the entity is drawn between ticks; the stand-in keeps no previous position. */
    public Vec3 getPosition(float partialTick) {
        return this.position;
    }

    public float getBbWidth() {
        return this.type.width();
    }

    public float getBbHeight() {
        return this.type.height();
    }

    public float getEyeHeight() {
        return this.getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return this.position.add(0, this.getEyeHeight(), 0);
    }

    public float getViewYRot(float partialTick) {
        return this.getYRot();
    }

    public boolean isInvisible() {
        return this.invisible;
    }

    /** Whether the eyes are under water. */
    public boolean isUnderWater() {
        return this.isInWater() && this.getFluidHeight(net.minecraft.tags.FluidTags.WATER) >= this.getEyeHeight();
    }

    /** The unit vector the entity looks along (level, at its yaw). */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(this.getYRot());
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public String getScoreboardName() {
        return this.uuid.toString();
    }

    public PlayerTeam getTeam() {
        return this.level.getScoreboard().getPlayersTeam(this.getScoreboardName());
    }

    public boolean isAlliedTo(Entity other) {
        PlayerTeam team = this.getTeam();
        return team != null && team.equals(other.getTeam());
    }

    /** One game tick of this entity; nothing by default. */
    public void tick() {
        this.tickCount++;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public Holder<EntityType<?>> typeHolder() {
        return this.type.builtInRegistryHolder();
    }

    public boolean isAlive() {
        return !this.removed;
    }

    /** Takes the entity out of its level for good. */
    public void discard() {
        this.ejectPassengers();
        this.stopRiding();
        this.removed = true;
        this.level.removeEntity(this);
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean onGround() {
        return this.onGround;
    }

    /**
     * Moves by {@code motion}; a body that would sink into a block's collision shape lands on its top, and a body
     * with nothing under its feet is no longer on the ground. Walls are not modelled.
     */
    public void move(Vec3 motion) {
        Vec3 to = this.position.add(motion);
        BlockPos feet = BlockPos.containing(to);
        boolean landed = false;
        if (motion.y <= 0) {
            VoxelShape inside = this.level.getBlockState(feet).getCollisionShape(this.level, feet);
            VoxelShape under = this.level.getBlockState(feet.below()).getCollisionShape(this.level, feet.below());
            if (!inside.isEmpty() && to.y < feet.getY() + inside.max(Direction.Axis.Y)) {
                to = new Vec3(to.x, feet.getY() + inside.max(Direction.Axis.Y), to.z);
                landed = true;
            } else if (!under.isEmpty() && to.y <= feet.getY() - 1 + under.max(Direction.Axis.Y) + 1.0E-7) {
                landed = true;
            }
        }
        if (landed) {
            if (!this.onGround && this.fallDistance > 0) {
                this.causeFallDamage(this.fallDistance, 1.0F, new DamageSource(null));
            }
            this.fallDistance = 0;
            this.deltaMovement = new Vec3(this.deltaMovement.x, 0, this.deltaMovement.z);
        } else if (motion.y < 0) {
            this.fallDistance -= motion.y;
        }
        this.onGround = landed;
        this.position = to;
    }

    /** @return whether the fall hurt; nothing takes fall damage unless it says so */
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    public AABB getBoundingBox() {
        double half = this.type.width() / 2;
        return new AABB(this.getX() - half, this.getY(), this.getZ() - half, this.getX() + half, this.getY() + this.getBbHeight(), this.getZ() + half);
    }

    public double distanceToSqr(double x, double y, double z) {
        return this.position.distanceToSqr(new Vec3(x, y, z));
    }

    public double distanceToSqr(Vec3 pos) {
        return this.position.distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return this.position.distanceToSqr(other.position());
    }

    public double getEyeY() {
        return this.getY() + this.getEyeHeight();
    }

    private Entity vehicle;
    private final java.util.List<Entity> passengers = new java.util.ArrayList<>();

    public boolean isPassenger() {
        return this.vehicle != null;
    }

    public Entity getVehicle() {
        return this.vehicle;
    }

    public java.util.List<Entity> getPassengers() {
        return java.util.List.copyOf(this.passengers);
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    /** Gets on {@code vehicle} (off any other first) and sits where it is. */
    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || vehicle.vehicle == this) {
            return false;
        }
        this.stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        this.setPos(vehicle.getX(), vehicle.getY(), vehicle.getZ());
        return true;
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : this.getPassengers()) {
            passenger.stopRiding();
        }
    }

    private boolean shiftKeyDown;

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSpectator() {
        return false;
    }

    /** In water when the block at the feet holds water. */
    public boolean isInWater() {
        return this.level.getFluidState(this.blockPosition()).is(FluidTags.WATER);
    }

    /** How deep the feet are under the surface of the fluid they stand in, or 0. */
    public double getFluidHeight(TagKey<Fluid> fluid) {
        BlockPos feet = this.blockPosition();
        FluidState state = this.level.getFluidState(feet);
        if (!state.is(fluid)) {
            return 0;
        }
        double surface = feet.getY() + state.getHeight(this.level, feet);
        for (BlockPos up = feet.above(); this.level.getFluidState(up).is(fluid); up = up.above()) {
            surface = up.getY() + this.level.getFluidState(up).getHeight(this.level, up);
        }
        return Math.max(0, surface - this.getY());
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public Component getDisplayName() {
        return this.customName != null ? this.customName : Component.translatable(this.type.getDescriptionId());
    }

    /** Plays a sound from this entity to everyone near. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.level.playSound(null, this.getX(), this.getY(), this.getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    /** A player's right-click on this entity, after the interaction event passed. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return (A) this.attachments.getOrDefault(type, defaultValue);
    }

    @Override
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) this.attachments.put(type, value);
    }

    /** NeoForge's data attachment of this type; its default value, attached now, if there is none. */
    public <T> T getData(net.neoforged.neoforge.attachment.AttachmentType<T> type) {
        return (T) this.attachments.computeIfAbsent(type, t -> type.defaultValue().get());
    }

    /** The attachments of either loader that have a codec, each encoded with it (what the game saves with a player). */
    public Map<Object, net.minecraft.nbt.Tag> saveAttachments() {
        Map<Object, net.minecraft.nbt.Tag> saved = new HashMap<>();
        this.attachments.forEach((type, value) -> {
            com.mojang.serialization.Codec<Object> codec = codecOf(type);
            if (codec != null) {
                saved.put(type, codec.encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, value).getOrThrow());
            }
        });
        return saved;
    }

    /** Decodes what {@link #saveAttachments} gave back onto this entity. */
    public void loadAttachments(Map<Object, net.minecraft.nbt.Tag> saved) {
        saved.forEach((type, tag) -> this.attachments.put(type, codecOf(type).parse(net.minecraft.nbt.NbtOps.INSTANCE, tag).getOrThrow()));
    }

    private static com.mojang.serialization.Codec<Object> codecOf(Object type) {
        if (type instanceof AttachmentType<?> fabric) {
            return (com.mojang.serialization.Codec<Object>) fabric.persistenceCodec();
        }
        var neoForge = (net.neoforged.neoforge.attachment.AttachmentType<Object>) type;
        return neoForge.serializer() == null ? null : neoForge.serializer().codec();
    }

    /** NeoForge's per-entity data that is saved with the entity. */
    public CompoundTag getPersistentData() {
        return this.persistentData;
    }
}
