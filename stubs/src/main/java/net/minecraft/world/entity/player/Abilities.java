// Stand-in for Minecraft's Abilities: what a player may do (flying ...).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    public boolean instabuild;
}
