// Stand-in for Minecraft's PlayerTeam: a named scoreboard team.
package net.minecraft.world.scores;

public record PlayerTeam(String name) {
}
