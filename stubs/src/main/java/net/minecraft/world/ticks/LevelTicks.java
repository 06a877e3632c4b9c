// Stand-in for Minecraft's LevelTicks: the ticks scheduled in a level, one per position and type.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;

public class LevelTicks<T> {
    private final List<Scheduled<T>> ticks = new ArrayList<>();

    public boolean hasScheduledTick(BlockPos pos, T type) {
        return this.ticks.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.type() == type);
    }

    /** Schedules the tick unless that position already waits for one of this type. */
    public void schedule(BlockPos pos, T type, long triggerTick) {
        if (!this.hasScheduledTick(pos, type)) {
            this.ticks.add(new Scheduled<>(type, pos, triggerTick));
        }
    }

    /** Takes out the ticks due at {@code time}, earliest first. */
    public List<Scheduled<T>> takeDue(long time) {
        List<Scheduled<T>> due = new ArrayList<>(this.ticks.stream().filter(tick -> tick.triggerTick() <= time).toList());
        this.ticks.removeAll(due);
        due.sort(Comparator.comparingLong(Scheduled::triggerTick));
        return due;
    }

    public record Scheduled<T>(T type, BlockPos pos, long triggerTick) {
    }
}
