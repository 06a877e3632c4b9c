// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf that passes every call on to the one it wraps.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        net.minecraft.network.codec.ByteBufCodecs.writeVarInt(this, value);
        return this;
    }
}
