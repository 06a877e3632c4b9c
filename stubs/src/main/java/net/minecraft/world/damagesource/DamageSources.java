// Stand-in for Minecraft's DamageSources: the level's ready-made damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    /** The /kill source: no entity behind it. */
    public DamageSource genericKill() {
        return new DamageSource(null);
    }

    /** A player's melee hit: the player is behind it. */
    public DamageSource playerAttack(net.minecraft.world.entity.player.Player player) {
        return new DamageSource(player);
    }
}
