// Stand-in for DataFixerUpper's DataResult: a value or an error message from encoding or decoding.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // The message is built at once; DataFixerUpper keeps the supplier and builds the message
        // only when asked.
        return new DataResult<>(null, message.get());
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<PartialResult<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new PartialResult<>(message));
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return message == null ? success(function.apply(value)) : new DataResult<>(null, message);
    }

    public DataResult<R> mapError(Function<String, String> function) {
        return message == null ? this : new DataResult<>(null, function.apply(message));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return message == null ? function.apply(value) : new DataResult<>(null, message);
    }

    /**
     * allowPartial goes unused: errors here never carry a partial value, so any error runs onError
     * and then throws.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message != null) {
            onError.accept(message);
            throw new RuntimeException(message);
        }
        return value;
    }

    @Override
    public String toString() {
        return message == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + message + "]";
    }

    public static final class PartialResult<R> {
        private final String message;

        PartialResult(String message) {
            this.message = message;
        }

        public String message() {
            return message;
        }
    }
}
