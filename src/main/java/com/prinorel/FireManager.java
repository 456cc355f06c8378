/*
 * Tracks fire blocks started by lightning and starts overworld rain when enough of them are still
 * burning. trackLightningFire records positions per dimension. onServerTick periodically calls
 * countLiveFires, which also prunes entries that are no longer fire or whose level is gone. If the
 * count reaches the threshold while it isn't raining, it calls startFireRain. fireRainActive is
 * static state: startFireRain sets it, and the tick handler clears it once the overworld stops
 * raining.
 */
package com.prinorel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class FireManager {
    /**
     * Static and shared by every instance, keyed by dimension; positions count across all
     * dimensions, but rain only starts in the overworld.
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>> TRACKED_FIRES = new HashMap<>();
    private static boolean fireRainActive = false;

    /**
     * Ticks until the next count; the first count runs 100 ticks after the handler starts
     * receiving ticks.
     */
    private int nextCheck = 100;

    public static boolean isFireRainActive() {
        return fireRainActive;
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        ServerLevel level = server.overworld();

        // Checked every tick, before the interval gate, so the flag clears as soon as overworld
        // rain ends.
        if (fireRainActive && !level.isRaining()) {
            fireRainActive = false;
        }

        if (--nextCheck > 0) {
            return;
        }
        // Re-armed before the enabled check, and never below 20 ticks whatever the config says.
        nextCheck = Math.max(20, Config.FIRE_CHECK_INTERVAL.get());

        if (!Config.FIRE_ENABLED.get()) {
            return;
        }

        int liveFires = countLiveFires(server);
        // Triggers only when it isn't already raining, so ongoing rain is neither restarted nor
        // lengthened.
        if (liveFires >= Config.FIRE_RAIN_THRESHOLD.get() && !level.isRaining()) {
            startFireRain(level, liveFires);
        }
    }

    /** Remembers a fire block ignited by lightning so it can be counted later. */
    public static void trackLightningFire(ServerLevel level, BlockPos pos) {
        if (Config.FIRE_ENABLED.get()) {
            // pos may be mutable, so a fixed copy is stored; the set ignores repeat reports of the
            // same block.
            TRACKED_FIRES.computeIfAbsent(level.dimension(), k -> new HashSet<>()).add(pos.immutable());
        }
    }

    public static void startFireRainManually(ServerLevel level) {
        // Starts rain regardless of the threshold, the current weather or FIRE_ENABLED; the count
        // still prunes the map but only feeds the log line.
        startFireRain(level, countLiveFires(level.getServer()));
    }

    private static int countLiveFires(MinecraftServer server) {
        int live = 0;
        Iterator<Map.Entry<ResourceKey<Level>, Set<BlockPos>>> levelIt = TRACKED_FIRES.entrySet().iterator();
        while (levelIt.hasNext()) {
            Map.Entry<ResourceKey<Level>, Set<BlockPos>> entry = levelIt.next();
            ServerLevel level = server.getLevel(entry.getKey());
            // A dimension that no longer resolves is dropped along with all its positions.
            if (level == null) {
                levelIt.remove();
                continue;
            }
            Set<BlockPos> positions = entry.getValue();
            Iterator<BlockPos> posIt = positions.iterator();
            while (posIt.hasNext()) {
                BlockPos pos = posIt.next();
                // Positions that are no longer fire are pruned here, so counting also cleans the
                // map.
                if (level.getBlockState(pos).getBlock() != Blocks.FIRE) {
                    posIt.remove();
                    continue;
                }
                live++;
            }
        }
        return live;
    }

    private static void startFireRain(ServerLevel level, int liveFires) {
        RandomSource random = level.random;
        // Duration in ticks is drawn between the configured bounds, each raised to at least 1.
        int duration = Mth.randomBetweenInclusive(
                random,
                Math.max(1, Config.FIRE_RAIN_MIN.get()),
                Math.max(1, Config.FIRE_RAIN_MAX.get()));
        // Arguments: clear-weather time 0, rain time duration, raining true, thundering false.
        level.setWeatherParameters(0, duration, true, false);
        fireRainActive = true;
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.translatable("message.pogoda.fire_rain"), false);
        Pogoda.LOGGER.info("Pogoda: {} fires raging - sending rain for {} ticks", liveFires, duration);
    }
}
