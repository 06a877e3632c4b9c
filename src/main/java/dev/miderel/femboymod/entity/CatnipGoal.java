/*
 * Drives a cat through the phases that Catnip reports for it. canUse reads the phase on every
 * call. Only while there is no phase does it count down a sniff timer, and when that runs out it
 * checks for catnip within the configured radius and tries to start a phase. start stores the
 * current phase in running, and canContinueToUse ends the goal as soon as the phase differs, so
 * every phase change goes through stop and then a fresh start. The zoomies speed modifier is added
 * in start and always removed in stop.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;

import java.util.EnumSet;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Runs a cat through its catnip phases. A cat that sniffs out catnip nearby
 * starts the high; during the zoomies it dashes between random spots with a
 * speed modifier and random hops, and during the purr it lies down.
 */
public class CatnipGoal extends Goal {
    /**
     * Shared key for the speed modifier: start adds or replaces it under this id, so repeated
     * starts never stack, and stop removes it by the same id.
     */
    public static final Identifier ZOOMIES_SPEED = Identifier.fromNamespaceAndPath("femboymod", "catnip_zoomies");

    /**
     * Number of canUse calls with no active phase between two catnip checks.
     */
    private static final int SNIFF_INTERVAL = 20;
    private static final int DASH_RANGE = 8;
    private static final int DASH_HEIGHT = 3;
    private static final int MAX_LEG_TICKS = 30;
    private static final int HOP_CHANCE = 25;

    private final Cat cat;
    /**
     * Phase captured in start; canContinueToUse compares against it, and stop resets it to NONE.
     */
    private Catnip.Phase running = Catnip.Phase.NONE;
    private int sniffIn;
    private int legTicks;

    public CatnipGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        // Staggers the first sniff per cat. For example, id 45 gives 5, so the first check comes
        // on the fifth call, and id 40 gives 0, so the first decrement already reaches -1 and the
        // cat sniffs at once.
        sniffIn = cat.getId() % SNIFF_INTERVAL;
    }

    @Override
    public boolean canUse() {
        if (cat.isOrderedToSit() || cat.isPassenger() || cat.level().isClientSide()) {
            return false;
        }
        Catnip.Phase phase = Catnip.phase(cat);
        // The short-circuit means the countdown only runs while no phase is active, so it is
        // paused during a high.
        if (phase == Catnip.Phase.NONE && --sniffIn <= 0) {
            sniffIn = SNIFF_INTERVAL;
            if (Catnip.smells(cat.level(), cat.blockPosition(),
                    FemboyConfig.common().plants().catnipSniffRadius()) && Catnip.start(cat)) {
                // Re-read the phase because start may have set it. If smelling or starting fails,
                // the phase stays NONE and the goal does not run.
                phase = Catnip.phase(cat);
            }
        }
        return phase == Catnip.Phase.ZOOMIES || phase == Catnip.Phase.PURR;
    }

    @Override
    public boolean canContinueToUse() {
        // A switch such as ZOOMIES to PURR makes this false, which stops the goal; canUse then
        // starts it again for the new phase.
        return !cat.isOrderedToSit() && Catnip.phase(cat) == running;
    }

    @Override
    public void start() {
        running = Catnip.phase(cat);
        cat.setInSittingPose(false);
        if (running == Catnip.Phase.ZOOMIES) {
            cat.setLying(false);
            CommonConfig.Plants config = FemboyConfig.common().plants();
            AttributeInstance speed = cat.getAttribute(Attributes.MOVEMENT_SPEED);
            if (speed != null) {
                // ADD_MULTIPLIED_TOTAL scales the final speed by one plus the configured value, so
                // a value of 0.5 makes the cat move at 1.5 times its speed.
                speed.addOrUpdateTransientModifier(new AttributeModifier(ZOOMIES_SPEED,
                        config.catnipZoomiesSpeed(), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
            dash();
        } else {
            cat.getNavigation().stop();
            cat.setLying(true);
        }
    }

    @Override
    public void stop() {
        AttributeInstance speed = cat.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            speed.removeModifier(ZOOMIES_SPEED);
        }
        // Only the purr phase sets the lying pose in start, so only it needs undoing here.
        if (running == Catnip.Phase.PURR) {
            cat.setLying(false);
        }
        cat.getNavigation().stop();
        running = Catnip.Phase.NONE;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (running != Catnip.Phase.ZOOMIES) {
            return;
        }
        // A new leg starts when the path ends or after 30 ticks. Because of the short-circuit,
        // legTicks only counts ticks while a path is still running.
        if (cat.getNavigation().isDone() || ++legTicks >= MAX_LEG_TICKS) {
            dash();
        }
        // random hops while dashing around
        if (cat.onGround() && cat.getRandom().nextInt(HOP_CHANCE) == 0) {
            cat.getJumpControl().jump();
        }
    }

    private void dash() {
        legTicks = 0;
        // Looks for a land spot up to 8 blocks away horizontally and 3 vertically. On null the cat
        // keeps its current path, and once navigation is done the next tick tries again.
        @Nullable Vec3 spot = LandRandomPos.getPos(cat, DASH_RANGE, DASH_HEIGHT);
        if (spot != null) {
            cat.getNavigation().moveTo(spot.x, spot.y, spot.z, 1.33);
        }
    }
}
