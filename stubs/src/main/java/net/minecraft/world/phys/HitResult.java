// Stand-in for Minecraft's HitResult: where a ray stopped.
package net.minecraft.world.phys;

public class HitResult {
    private final Vec3 location;
    private final Type type;

    public HitResult(Vec3 location, Type type) {
        this.location = location;
        this.type = type;
    }

    public Type getType() {
        return this.type;
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
