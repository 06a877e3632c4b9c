// Stand-in for Minecraft's Entity: something with an id and a position in a level.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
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
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final CompoundTag persistentData = new CompoundTag();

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

    public BlockPos blockPosition() {
        return BlockPos.containing(this.position);
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(this.blockPosition());
    }

    public float getBbHeight() {
        return 1.0F;
    }

    public float getEyeHeight() {
        return this.getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return this.position.add(0, this.getEyeHeight(), 0);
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
    }

    @Override
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return (A) this.attachments.getOrDefault(type, defaultValue);
    }

    @Override
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) this.attachments.put(type, value);
    }

    /** NeoForge's per-entity data that is saved with the entity. */
    public CompoundTag getPersistentData() {
        return this.persistentData;
    }
}
