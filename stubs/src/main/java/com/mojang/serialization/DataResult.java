// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(java.util.function.Supplier<String> message) {
        // Runs the supplier at once and keeps no partial value; DataFixerUpper stores the supplier
        // lazily and can carry a partial result.
        return new DataResult<>(null, message.get());
    }

    public boolean isSuccess() {
        return this.error == null;
    }

    public Optional<R> result() {
        return this.isSuccess() ? Optional.ofNullable(this.value) : Optional.empty();
    }

    public Optional<String> error() {
        return Optional.ofNullable(this.error);
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return this.isSuccess() ? success(function.apply(this.value)) : new DataResult<>(null, this.error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return this.isSuccess() ? function.apply(this.value) : new DataResult<>(null, this.error);
    }

    public R getOrThrow() {
        if (!this.isSuccess()) {
            throw new IllegalStateException(this.error);
        }
        return this.value;
    }
}
