// Stand-in for Minecraft's DeltaTracker: how far the frame is into the next tick.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
