// Stand-in for DataFixerUpper's MapCodec: reads and writes some fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<Void> encode(A value, DynamicOps<T> ops, Map<String, T> out);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> DataResult<Void> encode(A ignored, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(null);
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                return DataResult.success(value);
            }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<Void> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, value).map(t -> {
                    out.put(name, t);
                    return null;
                });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                T value = in.get(name);
                return value == null ? DataResult.error(() -> "No key " + name) : codec.parse(ops, value);
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        MapCodec<A> field = field(name, codec);
        return new MapCodec<>() {
            public <T> DataResult<Void> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                return value.isPresent() ? field.encode(value.get(), ops, out) : DataResult.success(null);
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                return in.containsKey(name) ? field.decode(ops, in).map(Optional::of) : DataResult.success(Optional.empty());
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Void> encode(S value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(from.apply(value), ops, out);
            }

            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> in) {
                return self.decode(ops, in).map(to);
            }
        };
    }

    public MapCodec<A> orElse(A fallback) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Void> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(value, ops, out);
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                DataResult<A> result = self.decode(ops, in);
                return result.isSuccess() ? result : DataResult.success(fallback);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(new Codec.Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, A value) {
                Map<String, T> out = new LinkedHashMap<>();
                return self.encode(value, ops, out).map(v -> ops.createMap(out));
            }
        }, new Codec.Decoder<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> self.decode(ops, map));
            }
        });
    }
}
