/*
 * Maps ids to values in both directions, using a forward map and a reverse map that register keeps
 * in step. Registration is synchronized and fails once freeze has set the volatile flag; lookups
 * read the maps without locking.
 */
package dev.miderel.femboymod.api.internal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import dev.miderel.femboymod.api.registry.ApiRegistry;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

/** The registries behind the API: open while the mod and its addons initialize, then frozen. */
public final class SimpleApiRegistry<T> implements ApiRegistry<T> {
	private final Identifier id;
	/**
	 * Insertion-ordered, so ids() lists entries in the order they were registered.
	 */
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	/**
	 * Keyed by reference, so two equal but distinct values keep separate ids.
	 */
	private final Map<T, Identifier> byValue = new IdentityHashMap<>();
	private volatile boolean frozen;

	public SimpleApiRegistry(final Identifier id) {
		this.id = id;
	}

	@Override
	public Identifier id() {
		return this.id;
	}

	@Override
	public synchronized <V extends T> V register(final Identifier id, final V value) {
		if (this.frozen) {
			throw new IllegalStateException("Registry " + this.id + " is frozen; can't register " + id);
		}
		// putIfAbsent checks and inserts in one step; on a duplicate id the first value stays and
		// the reverse map is left untouched.
		if (this.byId.putIfAbsent(id, value) != null) {
			throw new IllegalArgumentException("Duplicate id " + id + " in registry " + this.id);
		}
		this.byValue.put(value, id);
		return value;
	}

	@Override
	public Optional<T> get(final Identifier id) {
		return Optional.ofNullable(this.byId.get(id));
	}

	@Override
	public Optional<Identifier> getId(final T value) {
		return Optional.ofNullable(this.byValue.get(value));
	}

	@Override
	public Set<Identifier> ids() {
		return Collections.unmodifiableSet(this.byId.keySet());
	}

	@Override
	public Codec<T> byIdCodec() {
		// Decoding an unknown id yields an error result, while encoding a value that was never
		// registered throws IllegalStateException.
		return Identifier.CODEC.comapFlatMap(
				id -> this.get(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown " + this.id + " entry: " + id)),
				value -> this.getId(value).orElseThrow(() -> new IllegalStateException("Unregistered " + this.id + " entry")));
	}

	@Override
	public boolean isFrozen() {
		return this.frozen;
	}

	public void freeze() {
		this.frozen = true;
	}
}
