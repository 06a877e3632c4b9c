package dev.miderel.femboymod.api.registry;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * One open, mod-owned registry keyed by {@link Identifier}. It can be frozen, after which
 * {@link #isFrozen()} reports {@code true}.
 *
 * @param <T> the registered value type
 */
public interface ApiRegistry<T> {

    /** The registry id. */
    Identifier id();

    /**
     * Register {@code value} under {@code id} and return it.
     */
    <V extends T> V register(Identifier id, V value);

    /** The entry under {@code id}, if registered. */
    Optional<T> get(Identifier id);

    /** The id {@code value} is registered under. */
    Optional<Identifier> getId(T value);

    /** All registered ids. */
    Set<Identifier> ids();

    /** A codec that encodes values by their registered id. */
    Codec<T> byIdCodec();

    /** Whether the registry is frozen. */
    boolean isFrozen();
}
