// Stand-in for Minecraft's PathNavigation: walks the mob straight toward its target (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    /** Close enough to count as there: the last step lands on the target. */
    private static final double ARRIVED = 0.01;

    private final Mob mob;
    private Vec3 target;
    private Entity following;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.following = null;
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
        this.following = entity;
        return true;
    }

    public void setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    public void stop() {
        this.target = null;
        this.following = null;
    }

    public boolean isDone() {
        return this.target == null;
    }

    /** One step of movement speed times the speed modifier, horizontally; height comes from the ground. */
    public void tick() {
        if (this.target == null) {
            return;
        }
        if (this.following != null) {
            this.target = this.following.position();
        }
        double dx = this.target.x - this.mob.getX();
        double dz = this.target.z - this.mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < ARRIVED) {
            this.stop();
            return;
        }
        double step = Math.min(distance, this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * this.speedModifier);
        this.mob.setPos(this.mob.getX() + dx / distance * step, this.mob.getY(), this.mob.getZ() + dz / distance * step);
        this.mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
