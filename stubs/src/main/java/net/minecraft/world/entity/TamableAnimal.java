// Stand-in for Minecraft's TamableAnimal: an animal with an owner, which can be ordered to sit.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private EntityReference<LivingEntity> owner;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return this.tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        // The second argument is ignored here; Minecraft applies the taming side effects when it
        // is true.
        this.tame = tame;
    }

    public void tame(Player player) {
        this.setTame(true, true);
        this.owner = new EntityReference<>(player.getUUID());
    }

    public EntityReference<LivingEntity> getOwnerReference() {
        return this.owner;
    }

    public void setOwnerReference(EntityReference<LivingEntity> owner) {
        this.owner = owner;
    }

    /** The owner if it is in this level. */
    public LivingEntity getOwner() {
        return this.owner == null ? null : this.owner.getEntity(this.level(), LivingEntity.class);
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return this.owner != null && this.owner.matches(entity);
    }

    public boolean isOrderedToSit() {
        return this.orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean isInSittingPose() {
        return this.inSittingPose;
    }

    public void setInSittingPose(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return !this.tame && super.removeWhenFarAway(distanceToClosestPlayer);
    }
}
