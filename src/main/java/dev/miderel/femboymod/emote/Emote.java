/*
 * The gestures a player can perform, each lasting a fixed number of ticks. On the wire an emote is
 * its ordinal.
 */
package dev.miderel.femboymod.emote;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A short gesture everyone around the player sees. */
public enum Emote {
    WAVE(40),
    HEART_HANDS(40),
    /** Played by the patter of a headpat. */
    HEADPAT(20);

    public static final StreamCodec<ByteBuf, Emote> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(id -> values()[id], Emote::ordinal);

    private final int ticks;

    Emote(final int ticks) {
        this.ticks = ticks;
    }

    /** @return how long the emote plays, in ticks */
    public int ticks() {
        return this.ticks;
    }
}
