// Stand-in for Minecraft's DamageSource: what caused a hit, and the entity behind it if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    /** @param entity the entity responsible for the damage, or {@code null} */
    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    /** @return the entity responsible for the damage, or {@code null} */
    public Entity getEntity() {
        return this.entity;
    }
}
