// Stand-in for Minecraft's Scoreboard: the teams and who is in which.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        return new PlayerTeam(name);
    }

    public void addPlayerToTeam(String member, PlayerTeam team) {
        this.teamsByMember.put(member, team);
    }

    /** The team goes, and its members are in no team. */
    public void removePlayerTeam(PlayerTeam team) {
        this.teamsByMember.values().removeIf(team::equals);
    }

    public PlayerTeam getPlayersTeam(String member) {
        return this.teamsByMember.get(member);
    }
}
