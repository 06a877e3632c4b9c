// Stand-in for Minecraft's GoalSelector: runs the usable goals by priority (lower number first), one goal per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** The goals in the order they were added. */
    public Set<WrappedGoal> getAvailableGoals() {
        return this.availableGoals;
    }

    /** Stops goals that can't go on, starts usable ones whose flags are free or held by a lower-priority goal, ticks. */
    public void tick() {
        // Flags can't be disabled here, unlike Minecraft's selector, where a disabled flag stops
        // its goals and keeps others from starting.
        for (WrappedGoal wrapped : this.availableGoals) {
            if (wrapped.running && !wrapped.getGoal().canContinueToUse()) {
                this.stop(wrapped);
            }
        }
        for (WrappedGoal wrapped : this.availableGoals) {
            if (!wrapped.running && this.flagsFree(wrapped) && wrapped.getGoal().canUse()) {
                for (Goal.Flag flag : wrapped.getGoal().getFlags()) {
                    WrappedGoal holder = this.lockedFlags.get(flag);
                    if (holder != null && holder.running) {
                        this.stop(holder);
                    }
                    this.lockedFlags.put(flag, wrapped);
                }
                wrapped.running = true;
                wrapped.getGoal().start();
            }
        }
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean all) {
        for (WrappedGoal wrapped : this.availableGoals) {
            if (wrapped.running && (all || wrapped.getGoal().requiresUpdateEveryTick())) {
                wrapped.getGoal().tick();
            }
        }
    }

    private boolean flagsFree(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.getGoal().getFlags()) {
            WrappedGoal holder = this.lockedFlags.get(flag);
            if (holder != null && holder.running && (!holder.getGoal().isInterruptable() || holder.getPriority() <= wrapped.getPriority())) {
                return false;
            }
        }
        return true;
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.getGoal().stop();
        this.lockedFlags.values().removeIf(holder -> holder == wrapped);
    }
}
