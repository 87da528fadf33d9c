// Stand-in for Forge's LazyOptional: a capability value made on first use, which its holder can invalidate.
package net.minecraftforge.common.util;

import java.util.Optional;

import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final NonNullSupplier<? extends T> supplier;
    @Nullable
    private T resolved;
    private boolean valid = true;

    private LazyOptional(@Nullable NonNullSupplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private T getValue() {
        if (!valid || supplier == null) {
            return null;
        }
        // No lock is taken here, unlike Forge, which resolves under a lock so that callers on
        // different threads share one supplier call.
        if (resolved == null) {
            resolved = supplier.get();
        }
        return resolved;
    }

    public boolean isPresent() {
        return getValue() != null;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }

    /**
     * Forge also tells listeners added through addListener when the value is invalidated; this
     * stub keeps no listeners.
     */
    public void invalidate() {
        if (this != EMPTY) {
            valid = false;
            resolved = null;
        }
    }
}
