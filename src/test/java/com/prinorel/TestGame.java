package com.prinorel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import standin.ExampleHost;

/**
 * One game a test JVM, as NeoForge loads a mod once; each test starts a new world with its own settings.
 */
final class TestGame {
    static final List<String> CONSOLE = new ArrayList<>();
    static final Path GAME_DIR;
    static final ExampleHost HOST;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("pogoda");
            HOST = new ExampleHost(GAME_DIR, CONSOLE::add);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestGame() {
    }

    static Path configFile() {
        return GAME_DIR.resolve("config/pogoda-common.toml");
    }

    /**
     * Writes the settings ("section.key = value") to the config file and starts a new world. Random
     * catastrophes stay off unless a setting turns them on.
     */
    static ServerLevel start(String... settings) {
        Map<String, String> lines = new LinkedHashMap<>();
        lines.put("catastrophe.catastropheChance", "0.0");
        for (String setting : settings) {
            String[] keyValue = setting.split("=", 2);
            lines.put(keyValue[0].trim(), keyValue[1].trim());
        }
        StringBuilder toml = new StringBuilder();
        lines.forEach((key, value) -> toml.append(key).append(" = ").append(value).append('\n'));
        try {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return restart();
    }

    /**
     * Starts a new world with the config file as it stands, and runs its first tick, on which the mod's static
     * fire-rain flag from an earlier world clears.
     */
    static ServerLevel restart() {
        if (HOST.server != null) {
            HOST.stopServer();
        }
        HOST.startServer();
        HOST.tick(1);
        CONSOLE.clear();
        return HOST.server.overworld();
    }

    /** Moves the world into the season, keeping the time of day. */
    static void season(String name) {
        HOST.command("season set " + name);
    }

    static long countFires(ServerLevel level, int radius) {
        int y = ServerLevel.GROUND_Y + 1;
        int count = 0;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-radius, y, -radius), new BlockPos(radius, y, radius))) {
            if (level.getBlockState(pos).is(Blocks.FIRE)) {
                count++;
            }
        }
        return count;
    }
}
