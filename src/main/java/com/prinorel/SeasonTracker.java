/*
 * Watches for season changes on the server by recomputing the season from overworld day time after
 * every server tick and comparing it with the last season seen. On a change it logs the change
 * and, if enabled in config, broadcasts the season's announcement to all players.
 */
package com.prinorel;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class SeasonTracker {
    static final long TICKS_PER_DAY = 24000L;

    /**
     * Null until the server-started event or the first tick seeds it.
     */
    private Season lastSeason = null;

    public static Season getSeason(MinecraftServer server) {
        return Season.byDayTime(server.overworld().getDayTime(), Config.DAYS_PER_SEASON.get());
    }

    public static int getDayOfSeason(MinecraftServer server) {
        long day = Math.floorDiv(server.overworld().getDayTime(), TICKS_PER_DAY);
        // Zero-based day within the current season, in 0..daysPerSeason-1.
        return Math.floorMod(day, Config.DAYS_PER_SEASON.get());
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        lastSeason = getSeason(event.getServer());
        Pogoda.LOGGER.info("Pogoda: current season is {}", lastSeason);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        Season current = getSeason(server);
        // Without a seeded value the first tick only records the season, so nothing is announced
        // on startup.
        if (lastSeason == null) {
            lastSeason = current;
            return;
        }
        if (current != lastSeason) {
            Season previous = lastSeason;
            lastSeason = current;
            Pogoda.LOGGER.info("Pogoda: season changed {} -> {}", previous, current);
            if (Config.ANNOUNCE_SEASON_CHANGE.get()) {
                server.getPlayerList().broadcastSystemMessage(
                        Component.translatable(current.announcementKey()), false);
            }
        }
    }
}
