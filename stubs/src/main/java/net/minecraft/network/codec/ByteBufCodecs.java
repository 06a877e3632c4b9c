// Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    public static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    public static int readVarInt(ByteBuf buffer) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) {
        return StreamCodec.of((buffer, bytes) -> {
            if (bytes.length > maxSize) {
                // Over-long data throws IllegalStateException here and in the string codec below,
                // where the game's codecs throw Netty's EncoderException or DecoderException
                // instead.
                throw new IllegalStateException("Byte array of " + bytes.length + " over " + maxSize);
            }
            writeVarInt(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }, buffer -> {
            int size = readVarInt(buffer);
            if (size < 0 || size > maxSize || size > buffer.readableBytes()) {
                throw new IllegalStateException("Byte array of " + size + " over " + maxSize);
            }
            byte[] bytes = new byte[size];
            buffer.readBytes(bytes);
            return bytes;
        });
    }

    /** A VarInt size, then each element. */
    public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory,
            StreamCodec<? super B, V> element) {
        return StreamCodec.of((buffer, values) -> {
            writeVarInt(buffer, values.size());
            values.forEach(value -> element.encode(buffer, value));
        }, buffer -> {
            int size = readVarInt(buffer);
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) {
                values.add(element.decode(buffer));
            }
            return values;
        });
    }

    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        StreamCodec<ByteBuf, byte[]> bytes = byteArray(maxLength * 3);
        return StreamCodec.of((buffer, text) -> {
            if (text.length() > maxLength) {
                throw new IllegalStateException("String of " + text.length() + " over " + maxLength);
            }
            bytes.encode(buffer, text.getBytes(StandardCharsets.UTF_8));
        }, buffer -> {
            String text = new String(bytes.decode(buffer), StandardCharsets.UTF_8);
            if (text.length() > maxLength) {
                throw new IllegalStateException("String of " + text.length() + " over " + maxLength);
            }
            return text;
        });
    }
}
