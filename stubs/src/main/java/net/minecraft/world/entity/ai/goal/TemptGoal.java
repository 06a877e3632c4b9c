// Stand-in for Minecraft's TemptGoal: follows a near player holding a tempting item.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    protected Player player;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        this.player = null;
        for (Player candidate : this.mob.level().players()) {
            if (!candidate.isSpectator() && this.mob.distanceToSqr(candidate) < 100.0
                    && (this.items.test(candidate.getItemInHand(InteractionHand.MAIN_HAND)) || this.items.test(candidate.getItemInHand(InteractionHand.OFF_HAND)))) {
                // The last matching player wins here; Minecraft's goal picks the nearest.
                this.player = candidate;
            }
        }
        return this.player != null;
    }

    @Override
    public void stop() {
        // No calm-down delay is set, unlike Minecraft's goal, which waits before tempting again.
        this.player = null;
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.mob.getLookControl().setLookAt(this.player);
        if (this.mob.distanceToSqr(this.player) < 6.25) {
            this.mob.getNavigation().stop();
        } else {
            this.mob.getNavigation().moveTo(this.player, this.speedModifier);
        }
    }
}
