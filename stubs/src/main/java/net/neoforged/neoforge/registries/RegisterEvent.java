// Stand-in for NeoForge's RegisterEvent: a mod-bus event fired once a registry, in registry order.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** Creates the value, enters it under the id, and returns it. */
    @SuppressWarnings("unchecked")
    public <T> T register(ResourceKey<? extends Registry<T>> key, String id, Supplier<? extends T> supplier) {
        T value = supplier.get();
        ((Registry<T>) registry).register(id, value);
        return value;
    }
}
