// Stand-in for Minecraft's RemotePlayer: the client's own copy of another player, in the client level, with the
// server player's id and profile. What it wears is what the client was sent; each client tick it takes the position,
// rotations, age and hurt state of the server player it shows (the stand-in for the connection's entity updates).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class RemotePlayer extends Player {
    private final ServerPlayer source;

    public RemotePlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.getGameProfile());
        this.source = source;
        this.tick();
    }

    @Override
    public int getId() {
        return this.source.getId();
    }

    @Override
    public void tick() {
        this.setPos(this.source.getX(), this.source.getY(), this.source.getZ());
        this.setYRot(this.source.getYRot());
        this.setYBodyRot(this.source.getYBodyRot());
        this.tickCount = this.source.tickCount;
        this.hurtTime = this.source.hurtTime;
    }

    @Override
    public boolean isInvisible() {
        return this.source.isInvisible();
    }
}
