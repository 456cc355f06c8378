// Stand-in for NeoForge's ModContainer: keeps the mod's configs and loads them from config/<modid>-<type>.toml.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<String, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec);
    }

    /** What NeoForge's config tracker does for the host: reads each config file, or writes it with defaults. */
    public void loadConfigs(Path configDir) {
        configs.forEach((fileName, spec) -> spec.load(configDir.resolve(fileName)));
    }
}
