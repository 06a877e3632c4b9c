// Stand-in for Minecraft's Cat: a tamable feline that can lie down.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    private boolean lying;

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
    }

    public boolean isLying() {
        return this.lying;
    }

    public void setLying(boolean lying) {
        this.lying = lying;
    }

    /** Fish taming is not part of the stand-in: no item is cat food here. */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Always null, where the game's cat breeds a kitten.
        return null;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Always the purr; the game's cat picks among purr, meow and stray sounds by its tame and
        // love state.
        return SoundEvents.CAT_PURR;
    }
}
