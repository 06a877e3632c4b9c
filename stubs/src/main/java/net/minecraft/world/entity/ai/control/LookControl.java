// Stand-in for Minecraft's LookControl: where the mob's head points.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Vec3 wanted;

    public LookControl(Mob mob) {
    }

    public void setLookAt(Vec3 pos) {
        this.wanted = pos;
    }

    public void setLookAt(double x, double y, double z) {
        this.wanted = new Vec3(x, y, z);
    }

    public void setLookAt(Entity entity) {
        this.wanted = entity.getEyePosition();
    }

    public void setLookAt(Entity entity, float maxYRot, float maxXRot) {
        this.setLookAt(entity);
    }

    /**
     * Does nothing, unlike Minecraft, which turns the head toward the spot.
     */
    public void tick() {
    }
}
