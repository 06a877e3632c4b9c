// Stand-in for DataFixerUpper's Codec: encodes a value into any DynamicOps format and decodes it back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return encoder.encode(ops, value);
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }
        };
    }

    interface Encoder<A> {
        <T> DataResult<T> encode(DynamicOps<T> ops, A value);
    }

    interface Decoder<A> {
        <T> DataResult<A> decode(DynamicOps<T> ops, T input);
    }

    Codec<String> STRING = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }
    }, new Decoder<>() {
        public <T> DataResult<String> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    });

    Codec<Integer> INT = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Integer value) {
            return DataResult.success(ops.createNumeric(value));
        }
    }, new Decoder<>() {
        public <T> DataResult<Integer> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    });

    Codec<Long> LONG = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Long value) {
            return DataResult.success(ops.createNumeric(value));
        }
    }, new Decoder<>() {
        public <T> DataResult<Long> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    });

    Codec<Float> FLOAT = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Float value) {
            return DataResult.success(ops.createNumeric(value));
        }
    }, new Decoder<>() {
        public <T> DataResult<Float> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }
    });

    Codec<Boolean> BOOL = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Boolean value) {
            return DataResult.success(ops.createBoolean(value));
        }
    }, new Decoder<>() {
        public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    });

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<String> string(int min, int max) {
        return STRING.validate(v -> v.length() >= min && v.length() <= max ? DataResult.success(v)
                : DataResult.error(() -> "String \"" + v + "\" length outside of [" + min + ":" + max + "]"));
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return of(primary::encodeStart, new Decoder<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                DataResult<A> first = primary.parse(ops, input);
                return first.isSuccess() ? first : alternative.parse(ops, input).map(a -> (A) a);
            }
        });
    }

    /** A map whose keys encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, Map<K, V> map) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> value = valueCodec.encodeStart(ops, entry.getValue());
                    if (!key.isSuccess() || !value.isSuccess()) {
                        return DataResult.error(() -> key.error().orElseGet(() -> value.error().orElseThrow()));
                    }
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        }, new Decoder<>() {
            public <T> DataResult<Map<K, V>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(in -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> entry : in.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                        DataResult<V> value = valueCodec.parse(ops, entry.getValue());
                        // The first entry that fails ends decoding with its message alone, whereas
                        // DataFixerUpper's unbounded map codec keeps the entries that did parse as
                        // a partial result.
                        if (!key.isSuccess() || !value.isSuccess()) {
                            return DataResult.error(() -> key.error().orElseGet(() -> value.error().orElseThrow()));
                        }
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        });
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return this.comapFlatMap(check::apply, a -> a);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return this.comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, S value) {
                return self.encodeStart(ops, from.apply(value));
            }
        }, new Decoder<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
        });
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, List<A> values) {
                List<T> out = new ArrayList<>();
                for (A value : values) {
                    DataResult<T> one = self.encodeStart(ops, value);
                    if (!one.isSuccess()) {
                        return one;
                    }
                    out.add(one.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }
        }, new Decoder<>() {
            public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    List<A> out = new ArrayList<>();
                    for (T item : items) {
                        DataResult<A> one = self.parse(ops, item);
                        // Decoding stops at the first element that fails and returns none of the
                        // list, whereas DataFixerUpper's list codec carries on and keeps the
                        // parsed elements as a partial result.
                        if (!one.isSuccess()) {
                            return DataResult.error(() -> one.error().orElseThrow());
                        }
                        out.add(one.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this).xmap(o -> o.orElse(defaultValue),
                a -> a.equals(defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
