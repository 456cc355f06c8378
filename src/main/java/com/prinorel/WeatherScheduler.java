package com.prinorel;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class WeatherScheduler {

    /**
     * Instance counter, unlike the static weather state below, so the first seasonal check runs
     * 100 ticks after this handler starts receiving ticks.
     */
    private int nextCheck = 100;

    private static int snowfallTicks = 0;
    private static int snowParticleTimer = 0;

    private static int dryStormTicks = 0;
    private static int lightningTimer = 0;

    // Ticks during which event-driven weather overrides the seasonal rules.
    private static int forcedTicks = 0;
    private static Season lastSeason = null;

    public static boolean isSnowing() {
        return snowfallTicks > 0;
    }

    public static boolean isDryStormActive() {
        return dryStormTicks > 0;
    }

    private static boolean isForced() {
        return forcedTicks > 0;
    }

    /** Forces a dry thunderstorm for the given number of ticks and cancels any active snowfall. */
    public static void startDryStorm(int ticks) {
        // Zero or negative durations still give one tick. The forced window is only ever
        // lengthened here, never shortened.
        dryStormTicks = Math.max(1, ticks);
        forcedTicks = Math.max(forcedTicks, dryStormTicks);
        snowfallTicks = 0;
    }

    /** Forces snowfall for the given number of ticks; also records winter as the last seen season
     * so the season-change snowfall does not override the requested duration. */
    public static void startSnowfall(int ticks) {
        snowfallTicks = Math.max(1, ticks);
        forcedTicks = Math.max(forcedTicks, snowfallTicks);
        dryStormTicks = 0;
        lastSeason = Season.WINTER;
    }

    /** Marks the weather as forced for at least the given number of ticks. */
    public static void forceVanillaWeather(int ticks) {
        forcedTicks = Math.max(forcedTicks, Math.max(1, ticks));
    }

    /** Clears all event-driven weather. */
    public static void stopWeatherEffects() {
        forcedTicks = 0;
        snowfallTicks = 0;
        dryStormTicks = 0;
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        ServerLevel level = server.overworld();
        Season season = SeasonTracker.getSeason(server);

        // An active dry storm cancels any snowfall.
        if (isDryStormActive()) {
            // This applies even while the weather is forced, so startDryStorm and startSnowfall
            // stay mutually exclusive.
            snowfallTicks = 0;
        }
        // Outside winter, snowfall only continues while the weather is forced.
        else if (season != Season.WINTER && !isForced()) {
            snowfallTicks = 0;
        } else {
            // The season change into winter triggers an immediate snowfall.
            if (season == Season.WINTER && lastSeason != Season.WINTER) {
                // Compares against the previous tick's season. Resetting lastSeason to null on
                // server stop makes the first winter tick after a restart count as a season
                // change.
                snowfallTicks = Mth.randomBetweenInclusive(level.random,
                        Math.max(1, Config.WINTER_PRECIP_MIN.get()),
                        Math.max(1, Config.WINTER_PRECIP_MAX.get()));
                Pogoda.LOGGER.info("Pogoda: winter has come - immediate snowfall for {} ticks", snowfallTicks);
            }
            if (snowfallTicks > 0) {
                snowfallTicks--;
                // The timer is reset to 2, so particles spawn every second tick while snow falls.
                if (--snowParticleTimer <= 0) {
                    snowParticleTimer = 2;
                    spawnSnowfall(level);
                }
            }
        }
        // Updated every tick, including the ticks that return early below.
        lastSeason = season;

        // Storm of Destruction owns the sky for the duration of the catastrophe: bail out
        // after snowfall handling but before any weather transitions below.
        if (CatastropheManager.isStormOfDestructionActive()) {
            // Returning here also skips the forcedTicks countdown and the check timer. A forced
            // window therefore does not run down during the catastrophe, and dry storms neither
            // tick nor strike.
            return;
        }

        // Dry storms only run in summer or while the weather is forced.
        if (season != Season.SUMMER && !isForced()) {
            dryStormTicks = 0;
        } else {
            // A fire rain ends the dry storm.
            if (dryStormTicks > 0 && FireManager.isFireRainActive()) {
                dryStormTicks = 0;
            }
            if (dryStormTicks > 0) {
                dryStormTicks--;
                if (--lightningTimer <= 0) {
                    // Strikes are never more often than every 10 ticks, whatever the config says.
                    lightningTimer = Math.max(10, Config.DRY_STORM_STRIKE_INTERVAL.get());
                    spawnLightning(level);
                }
            }
        }

        if (forcedTicks > 0) {
            forcedTicks--;
        }

        // Seasonal rolls run only once per interval, at least every 20 ticks.
        if (--nextCheck > 0) {
            return;
        }
        nextCheck = Math.max(20, Config.WEATHER_CHECK_INTERVAL.get());

        RandomSource random = level.random;
        if (level.isRaining()) {
            // Rain is cancelled in summer unless it is a fire rain or the weather is forced.
            if (season == Season.SUMMER && !FireManager.isFireRainActive() && !isForced()) {
                // Clear weather is set for 12000 to 36000 ticks, that is 10 to 30 minutes at 20
                // ticks per second.
                level.setWeatherParameters(Mth.randomBetweenInclusive(random, 12000, 36000), 0, false, false);
                Pogoda.LOGGER.info("Pogoda: cancelled rain during the dry summer");
            }
            // While it is raining, no seasonal rain, snowfall or dry storm can start, even when
            // the rain is kept.
            return;
        }

        switch (season) {
            case AUTUMN -> {
                if (random.nextDouble() < Config.AUTUMN_RAIN_CHANCE.get()) {
                    startRain(level, random, Config.AUTUMN_RAIN_MIN.get(), Config.AUTUMN_RAIN_MAX.get(),
                            Config.AUTUMN_THUNDER_CHANCE.get());
                }
            }
            case WINTER -> {
                // A running snowfall is never restarted or extended by the roll.
                if (snowfallTicks <= 0 && random.nextDouble() < Config.WINTER_PRECIP_CHANCE.get()) {
                    snowfallTicks = Mth.randomBetweenInclusive(random,
                            Math.max(1, Config.WINTER_PRECIP_MIN.get()),
                            Math.max(1, Config.WINTER_PRECIP_MAX.get()));
                    Pogoda.LOGGER.info("Pogoda: snowfall started for {} ticks", snowfallTicks);
                }
            }
            case SUMMER -> {
                // Summer brings dry thunderstorms: lightning without rain.
                if (dryStormTicks <= 0 && random.nextDouble() < Config.DRY_STORM_CHANCE.get()) {
                    dryStormTicks = Mth.randomBetweenInclusive(random,
                            Math.max(1, Config.DRY_STORM_DURATION_MIN.get()),
                            Math.max(1, Config.DRY_STORM_DURATION_MAX.get()));
                    // Zeroing the timer makes the first strike come on the next tick that
                    // processes the storm.
                    lightningTimer = 0;
                    level.getServer().getPlayerList().broadcastSystemMessage(
                            Component.translatable("message.pogoda.dry_storm"), false);
                    Pogoda.LOGGER.info("Pogoda: dry thunderstorm started for {} ticks", dryStormTicks);
                }
            }
            default -> {
            }
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        snowfallTicks = 0;
        dryStormTicks = 0;
        forcedTicks = 0;
        lastSeason = null;
    }

    /** Spawns snowfall particles around every non-spectator player standing outdoors. */
    private static void spawnSnowfall(ServerLevel level) {
        int count = Config.WINTER_SNOW_PARTICLE_COUNT.get();
        if (count <= 0) {
            return;
        }
        double radius = Config.WINTER_SNOW_PARTICLE_RADIUS.get();
        for (ServerPlayer player : level.players()) {
            // Sky visibility is checked at the feet block, so covered players get no particles.
            if (player.isSpectator() || !level.canSeeSky(player.blockPosition())) {
                continue;
            }
            // The particle cloud is centred 8 blocks overhead and spread by radius horizontally
            // and by 3 vertically.
            level.sendParticles(ModParticles.SNOWFALL.get(), player.getX(), player.getY() + 8.0,
                    player.getZ(), count, radius, 3.0, radius, 0.0);
        }
    }

    /** Strikes lightning near every non-spectator player during a dry thunderstorm. */
    private static void spawnLightning(ServerLevel level) {
        int radius = Config.DRY_STORM_STRIKE_RADIUS.get();
        RandomSource random = level.random;
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) {
                continue;
            }
            // Strikes fall around the player but never within 8 blocks of any player.
            int x = player.getBlockX() + random.nextInt(radius * 2 + 1) - radius;
            int z = player.getBlockZ() + random.nextInt(radius * 2 + 1) - radius;
            // Columns in chunks that are not loaded are skipped rather than loaded.
            if (!level.hasChunkAt(x, z)) {
                continue;
            }
            boolean crowded = false;
            for (ServerPlayer other : level.players()) {
                double dx = other.getBlockX() - x;
                double dz = other.getBlockZ() - z;
                // 64 is 8 squared. The loop includes the player the strike was rolled for.
                if (dx * dx + dz * dz < 64.0) {
                    crowded = true;
                    break;
                }
            }
            if (crowded) {
                continue;
            }
            // Like vanilla, a nearby lightning rod attracts the strike.
            var rod = level.getPoiManager()
                    .findClosest(holder -> holder.is(PoiTypes.LIGHTNING_ROD),
                            pos -> pos.getY() == level.getHeight(Heightmap.Types.WORLD_SURFACE,
                                    pos.getX(), pos.getZ()) - 1,
                            new BlockPos(x, 0, z), 128, PoiManager.Occupancy.ANY)
                    .map(BlockPos::above);

            BlockPos strikePos;
            if (rod.isPresent()) {
                strikePos = rod.get();
            } else {
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                strikePos = new BlockPos(x, y, z);
            }

            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
            // If no bolt can be created, only this player's strike is skipped.
            if (bolt == null) {
                continue;
            }
            bolt.moveTo(strikePos.getX(), strikePos.getY(), strikePos.getZ());
            // A non-visual bolt can damage entities.
            bolt.setVisualOnly(false);
            level.addFreshEntity(bolt);
            // Strikes that did not hit a rod are handed to FireManager.
            if (rod.isEmpty()) {
                // Strikes drawn to a rod are not tracked as fires.
                FireManager.trackLightningFire(level, strikePos);
            }
        }
    }

    private static void startRain(ServerLevel level, RandomSource random, int minTicks, int maxTicks,
            double thunderChance) {
        int duration = Mth.randomBetweenInclusive(random, Math.max(1, minTicks), Math.max(1, maxTicks));
        boolean thundering = random.nextDouble() < thunderChance;
        // A clear time of 0 with the rolled rain time starts the rain at once.
        level.setWeatherParameters(0, duration, true, thundering);
        Pogoda.LOGGER.info("Pogoda: {} started for {} ticks", thundering ? "thunderstorm" : "rain", duration);
    }
}
