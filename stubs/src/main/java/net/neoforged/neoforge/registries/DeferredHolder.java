// Stand-in for NeoForge's DeferredHolder: filled when the host fires registration.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final String id;
    private T value;

    protected DeferredHolder(String id) {
        this.id = id;
    }

    /**
     * Gives a "namespace:path" string; NeoForge's gives a ResourceLocation.
     */
    public String getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(R value) {
        this.value = (T) value;
    }
}
