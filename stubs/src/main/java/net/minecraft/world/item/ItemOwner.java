// Stand-in for Minecraft's ItemOwner: what holds an item that is drawn in the world.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ItemOwner {
    Level level();

    Vec3 position();

    float getVisualRotationYInDegrees();
}
