// Stand-in for Minecraft's Component: a translatable text resolved from the loaded lang/en_us.json files.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Component {
    /** The English texts by key, filled by the host from each mod's assets/<modid>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        Object[] texts = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString()
                : String.valueOf(arg)).toArray();
        return String.format(LANGUAGE.getOrDefault(key, key), texts);
    }
}
