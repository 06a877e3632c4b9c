// Stand-in for Minecraft's Identifier: a namespaced id such as femboymod:cat_ears.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);
    public static final StreamCodec<ByteBuf, Identifier> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(Identifier::parse, Identifier::toString);

    public Identifier {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            // A bad id throws IllegalArgumentException here rather than the game's own exception
            // type.
            throw new IllegalArgumentException("Bad id: " + namespace + ":" + path);
        }
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // An id that starts with a colon, such as ":stone", throws here because the empty
        // namespace fails the check, while the game reads it as minecraft:stone.
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    static DataResult<Identifier> read(String id) {
        try {
            return DataResult.success(parse(id));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getPath() {
        return this.path;
    }

    public Identifier withPath(String path) {
        return new Identifier(this.namespace, path);
    }

    public Identifier withPath(java.util.function.UnaryOperator<String> path) {
        return this.withPath(path.apply(this.path));
    }

    public Identifier withPrefix(String prefix) {
        return this.withPath(prefix + this.path);
    }

    public String toLanguageKey(String prefix) {
        return prefix + "." + this.namespace + "." + this.path.replace('/', '.');
    }

    @Override
    public int compareTo(Identifier other) {
        // Comparing the whole strings lets the namespace decide, so minecraft:b sorts before mod:a
        // here, while the game compares paths first and puts mod:a first.
        return this.toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
