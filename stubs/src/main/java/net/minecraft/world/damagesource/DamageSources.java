// Stand-in for Minecraft's DamageSources: the level's ready-made damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    /** The /kill source: no entity behind it. */
    public DamageSource genericKill() {
        return new DamageSource(null);
    }
}
