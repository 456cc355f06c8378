// Stand-in for Minecraft's Registry: ids and values in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<String, T> byId = new LinkedHashMap<>();

    public void register(String id, T value) {
        // A repeated id overwrites the earlier value here; the real registry rejects duplicates.
        byId.put(id, value);
    }

    public T get(String id) {
        return byId.get(id);
    }

    public String getKey(T value) {
        return byId.entrySet().stream().filter(entry -> entry.getValue() == value)
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
