// Stand-in for Minecraft's Mob: a living entity driven by goals, with a navigation that walks straight to its target.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Goals are registered on creation in a server level ({@link #registerGoals}); each tick runs them, then moves. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected PathNavigation navigation;
    protected final LookControl lookControl;
    protected final JumpControl jumpControl;
    private final Set<EquipmentSlot> guaranteedDrops = EnumSet.noneOf(EquipmentSlot.class);
    private boolean persistenceRequired;
    private boolean canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        this.lookControl = new LookControl(this);
        this.jumpControl = new JumpControl(this);
        if (!level.isClientSide()) {
            this.registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {
    }

    /** Whether the mob's AI is switched off; the stand-in has no such switch, so never. */
    public boolean isNoAi() {
        return false;
    }

    public GoalSelector goalSelector() {
        return this.goalSelector;
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public JumpControl getJumpControl() {
        return this.jumpControl;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    @Override
    public void aiStep() {
        if (!this.level().isClientSide()) {
            if ((this.tickCount + this.getId()) % 2 != 0 && this.tickCount > 1) {
                this.goalSelector.tickRunningGoals(false);
            } else {
                this.goalSelector.tick();
            }
            this.navigation.tick();
            this.lookControl.tick();
            this.jumpControl.tick();
        }
        super.aiStep();
    }

    /** Turns straight to face the entity. */
    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        float target = (float) (Mth.atan2(entity.getZ() - this.getZ(), entity.getX() - this.getX()) * Mth.RAD_TO_DEG) - 90.0F;
        // Only the yaw turns and maxXRotIncrease is ignored; Minecraft also turns the pitch toward
        // the entity's eyes.
        this.setYRot(Mth.approachDegrees(this.getYRot(), target, maxYRotIncrease));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean isLeashed() {
        // Always false in this stub; Minecraft checks for a leash holder.
        return false;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return this.persistenceRequired;
    }

    /** Whether the mob may despawn when no player is near. */
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public void setGuaranteedDrop(EquipmentSlot slot) {
        this.guaranteedDrops.add(slot);
    }

    @Override
    protected List<ItemStack> getGuaranteedDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (EquipmentSlot slot : this.guaranteedDrops) {
            if (!this.getItemBySlot(slot).isEmpty()) {
                drops.add(this.getItemBySlot(slot));
            }
        }
        return drops;
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    public void playAmbientSound() {
        SoundEvent sound = this.getAmbientSound();
        if (sound != null) {
            // Fixed volume and pitch of 1; Minecraft plays it at the mob's sound volume and voice
            // pitch.
            this.playSound(sound, 1.0F, 1.0F);
        }
    }
}
