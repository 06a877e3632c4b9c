// Stand-in for Minecraft's LivingEntity: an entity with health.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Ticks its effects, then {@link #aiStep}: {@link #travel} through air (gravity) or water ({@link #travelInFluid}). */
public abstract class LivingEntity extends Entity implements ContainerUser {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float yBodyRot;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTime;
    protected boolean jumping;
    /** Ticks left of the hurt flash, counting down from hurtDuration. */
    public int hurtTime;
    public int hurtDuration;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usingHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : createLivingAttributes().build());
        this.health = this.getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.FRICTION_MODIFIER).add(Attributes.STEP_HEIGHT);
    }

    public AttributeInstance getAttribute(Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        return this.attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        AttributeInstance instance = this.getAttribute(attribute);
        return instance == null ? 0 : instance.getValue();
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, this.getMaxHealth()));
    }

    public void heal(float amount) {
        this.setHealth(this.getHealth() + amount);
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return this.health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !this.isDeadOrDying();
    }

    /**
     * Replaces any instance of the same effect and always reports success; Minecraft first checks
     * whether the entity can be affected and merges with an existing instance.
     */
    public boolean addEffect(MobEffectInstance effect) {
        this.effects.put(effect.getEffect().value(), effect);
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.effects.get(effect.value());
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.effects.containsKey(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return this.effects.remove(effect.value()) != null;
    }

    public void removeAllEffects() {
        this.effects.clear();
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return this.effects.values();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public float getYBodyRot() {
        return this.yBodyRot;
    }

    public void setYBodyRot(float rot) {
        this.yBodyRot = rot;
    }

    public boolean isFallFlying() {
        // Always false in this stub; Minecraft reads the entity's fall-flying flag.
        return false;
    }

    /** Starts using the held consumable; each tick counts down its use time, then the item is finished. */
    public void startUsingItem(InteractionHand hand) {
        this.useItem = this.getItemInHand(hand);
        this.usingHand = hand;
        this.useItemRemaining = this.useItem.get(net.minecraft.core.component.DataComponents.CONSUMABLE).consumeTicks();
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    /** A clear ray from eye to eye. */
    public boolean hasLineOfSight(Entity other) {
        // No distance limit here; Minecraft gives false beyond 128 blocks.
        return other.level() == this.level() && this.level().clip(new ClipContext(this.getEyePosition(), other.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null)).getType() == HitResult.Type.MISS;
    }

    /** Fires LIVING_HURT (an interrupt cancels), then takes the damage; at no health left the entity dies. @return whether it was hurt */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (dev.architectury.event.events.common.EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount).interruptsFurtherEvaluation()
                || this.isDeadOrDying()) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTime = (int) level.getGameTime();
        }
        // The full amount comes off health here, with no armor, no enchantments and no
        // invulnerability ticks after a hit as in Minecraft.
        this.setHealth(this.health - amount);
        this.hurtDuration = 10;
        this.hurtTime = this.hurtDuration;
        if (this.isDeadOrDying()) {
            this.die(source);
        }
        return true;
    }

    public void kill(ServerLevel level) {
        this.hurtServer(level, new DamageSource(null), Float.MAX_VALUE);
    }

    /** While the entity dies: the item entities its death drops (NeoForge's LivingDropsEvent sees them first). */
    protected List<ItemEntity> capturedDrops;

    /**
     * Drops the loot of its type's loot table and what it must drop, then leaves the level. What drops while it dies
     * (death listeners' drops too) is captured and posted in a LivingDropsEvent; cancelled, none of it lands.
     */
    public void die(DamageSource source) {
        List<ItemEntity> captured = this.capturedDrops = new ArrayList<>();
        boolean cancelled = Boolean.FALSE.equals(dev.architectury.event.events.common.EntityEvent.LIVING_DEATH.invoker().die(this, source).value());
        if (!cancelled) {
            this.health = 0;
            List<ItemStack> drops = new ArrayList<>(this.getType().getDefaultLootTable().getRandomItems(this.getRandom()));
            drops.addAll(this.getGuaranteedDrops());
            for (ItemStack drop : drops) {
                captured.add(new ItemEntity(this.level(), this.getX(), this.getY(), this.getZ(), drop));
            }
        }
        this.capturedDrops = null;
        if (cancelled || !net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.living.LivingDropsEvent(this, captured)).isCanceled()) {
            captured.forEach(this.level()::addFreshEntity);
        }
        if (!cancelled) {
            // Removed at once in this stub; Minecraft leaves a dead entity in the level for its
            // death animation before removing it.
            this.discard();
        }
    }

    /** The equipment this entity always drops on death. */
    protected List<ItemStack> getGuaranteedDrops() {
        return List.of();
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        // Silent here; Minecraft's default is the generic hurt sound.
        return null;
    }

    protected SoundEvent getDeathSound() {
        // Silent here; Minecraft's default is the generic death sound.
        return null;
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        // Fixed three blocks of safe fall, where Minecraft reads the safe fall distance attribute.
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        return damage > 0 && this.level() instanceof ServerLevel level && this.hurtServer(level, source, damage);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        this.effects.values().removeIf(effect -> !effect.tick());
        if (!this.useItem.isEmpty()) {
            if (this.getItemInHand(this.usingHand) != this.useItem) {
                this.useItem = ItemStack.EMPTY; // put away: the use stops
            } else if (--this.useItemRemaining <= 0) {
                ItemStack used = this.useItem;
                this.useItem = ItemStack.EMPTY;
                this.setItemInHand(this.usingHand, used.getItem().finishUsingItem(used, this.level(), this));
            }
        }
        if (this.lastHurtByMob != null && this.level().getGameTime() - this.lastHurtByMobTime > 100) {
            this.lastHurtByMob = null;
        }
        this.aiStep();
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /** The jump itself: an upward push. */
    protected void jumpFromGround() {
        // A fixed 0.42 here; Minecraft takes the jump strength attribute and adds a forward boost
        // when sprinting.
        this.setDeltaMovement(this.getDeltaMovement().x, 0.42, this.getDeltaMovement().z);
    }

    public boolean isBaby() {
        return false;
    }

    /** The pitch of this entity's voice: a little random, higher for the young. */
    public float getVoicePitch() {
        return (this.getRandom().nextFloat() - this.getRandom().nextFloat()) * 0.2F + (this.isBaby() ? 1.5F : 1.0F);
    }

    public boolean isSleeping() {
        // Always false in this stub; Minecraft checks for a sleeping position.
        return false;
    }

    public void aiStep() {
        this.travel(Vec3.ZERO);
    }

    protected void travel(Vec3 input) {
        // The input vector is ignored in this stub; Minecraft turns it into motion scaled by the
        // entity's speed.
        if (this.isInWater()) {
            this.travelInFluid(input);
        } else {
            if (this.jumping && this.onGround()) {
                this.setDeltaMovement(this.getDeltaMovement().x, 0.42, this.getDeltaMovement().z);
            }
            this.move(this.getDeltaMovement());
            Vec3 motion = this.getDeltaMovement();
            this.setDeltaMovement(motion.x * 0.6, this.onGround() ? 0 : (motion.y - 0.08) * 0.98, motion.z * 0.6);
        }
    }

    /** Water: drag, a slow sink, and a lift while jumping. */
    protected void travelInFluid(Vec3 input) {
        this.move(this.getDeltaMovement());
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(motion.x * 0.8, motion.y * 0.8 - 0.02 + (this.jumping ? 0.04 : 0), motion.z * 0.8);
    }

    public double getFluidJumpThreshold() {
        return this.getEyeHeight() < 0.4 ? 0.0 : 0.4;
    }
}
