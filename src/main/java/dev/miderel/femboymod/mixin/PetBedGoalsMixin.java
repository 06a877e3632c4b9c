/*
 * Adds extra AI goals to cats and wolves by injecting at the end of their `registerGoals`, after
 * the vanilla goals are in place. Both animals get the pet bed goal, cats at a lower number than
 * wolves. Cats also get plush cuddling, knocking things over and catnip. In the goal selector, a
 * lower number means a higher priority.
 */
package dev.miderel.femboymod.mixin;

import dev.miderel.femboymod.entity.CatCuddlePlushGoal;
import dev.miderel.femboymod.entity.CatKnockGoal;
import dev.miderel.femboymod.entity.CatnipGoal;
import dev.miderel.femboymod.entity.PetBedGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives cats and wolves the pet bed goal, and cats the plush cuddle, the
 * knock-off mischief and the catnip fixation that goes with it.
 */
@Mixin({Cat.class, Wolf.class})
public abstract class PetBedGoalsMixin extends TamableAnimal {

    private static final int CAT_PRIORITY = 5;
    private static final int DOG_PRIORITY = 6;
    private static final int MISCHIEF_PRIORITY = 7;
    private static final int CATNIP_PRIORITY = 3;

    protected PetBedGoalsMixin(final EntityType<? extends TamableAnimal> type, final Level level) {
        super(type, level);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void femboymod$petBed(final CallbackInfo ci) {
        // The cast through `Object` is needed because `PetBedGoalsMixin` and `Cat` are unrelated
        // classes to the compiler, so a direct `instanceof` would not compile.
        goalSelector.addGoal((Object) this instanceof Cat ? CAT_PRIORITY : DOG_PRIORITY, new PetBedGoal(this));
        if ((Object) this instanceof Cat cat) {
            // Cuddling reuses the wolves' bed priority of 6, one step behind the cat's own bed
            // goal.
            goalSelector.addGoal(DOG_PRIORITY, new CatCuddlePlushGoal(cat));
            goalSelector.addGoal(MISCHIEF_PRIORITY, new CatKnockGoal(cat));
            // Catnip at 3 outranks every other goal added here.
            goalSelector.addGoal(CATNIP_PRIORITY, new CatnipGoal(cat));
        }
    }
}
