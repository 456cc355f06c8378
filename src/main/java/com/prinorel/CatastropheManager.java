/*
 * Runs a rare storm as a server-tick state machine on the overworld. Static fields hold the state,
 * so the static start and stop methods and the tick handler instance all share it. While idle, the
 * handler rolls a chance once per weather-check interval. A successful roll, or a direct call to
 * startStormOfDestruction, switches to active. While active, the handler counts the duration down
 * and, on each strike interval, drops an explosion and a lightning bolt near every non-spectator
 * player. When the countdown reaches zero, the weather clears.
 */
package com.prinorel;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Rare, destructive events. Currently: the Storm of Destruction - a dark
 * thunderstorm where lightning strikes around players at a configured interval
 * and small explosions are spawned at every strike point. It lasts for its
 * rolled duration and then clears the weather.
 */
public class CatastropheManager {
    /**
     * Read by isStormOfDestructionActive and by the tick handler to choose between the idle roll
     * and the active countdown.
     */
    private static boolean destructionActive = false;
    /**
     * Remaining storm ticks. It only matters while active and drops by one per server tick.
     */
    private static int destructionTicks = 0;
    /**
     * Start sets this to 0, so the first active tick computes --0 = -1, passes the check and
     * strikes at once.
     */
    private static int strikeCooldown = 0;
    /**
     * Starts at 0, so the first idle tick decrements to -1 and rolls immediately instead of
     * waiting a full interval.
     */
    private static int chanceCooldown = 0;

    public static boolean isStormOfDestructionActive() {
        return destructionActive;
    }

    /** Stop everything immediately and clear the weather. */
    public static void stopAll(ServerLevel level) {
        destructionActive = false;
        // Arguments are clear time, weather time, raining and thundering: clear sky for a random
        // 6000 to 12000 ticks, with rain and thunder off. destructionTicks is left as is, because
        // the next start overwrites it.
        level.setWeatherParameters(Mth.randomBetweenInclusive(level.random, 6000, 12000), 0, false, false);
        Pogoda.LOGGER.info("Pogoda: catastrophe stopped");
    }

    /** Start a Storm of Destruction right now. */
    public static void startStormOfDestruction(ServerLevel level, int durationTicks) {
        destructionActive = true;
        // Any requested duration below 200 ticks becomes 200.
        destructionTicks = Math.max(200, durationTicks);
        strikeCooldown = 0;
        // Sets rain and thunder to last exactly the storm's duration, with no clear time.
        level.setWeatherParameters(0, destructionTicks, true, true);
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.translatable("message.pogoda.destruction_storm"), false);
        Pogoda.LOGGER.info("Pogoda: STORM OF DESTRUCTION started for {} ticks", destructionTicks);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // While disabled, each tick only forces the flag off. Weather set by an earlier storm is
        // left untouched.
        if (!Config.CATASTROPHE_ENABLED.get()) {
            destructionActive = false;
            return;
        }

        // Strikes are placed only in the overworld and only around the players in it.
        ServerLevel level = event.getServer().overworld();

        if (!destructionActive) {
            // With the default interval of 100, a roll happens on one tick in every 100. The
            // Math.max guard below keeps the reset value at least 1.
            if (--chanceCooldown > 0) return;
            chanceCooldown = Math.max(1, Config.WEATHER_CHECK_INTERVAL.get());

            if (level.random.nextDouble() < Config.CATASTROPHE_CHANCE.get()) {
                // With the defaults of 6000 and 12000, the duration is uniform over 6000 to 12000
                // inclusive. The lower bound is raised to 200 and the upper bound to 201.
                int duration = Mth.randomBetweenInclusive(level.random,
                        Math.max(200, Config.CATASTROPHE_DURATION_MIN.get()),
                        Math.max(201, Config.CATASTROPHE_DURATION_MAX.get()));
                startStormOfDestruction(level, duration);
            }
            return;
        }

        // The storm ends on the tick the counter reaches 0, and ending restores clear weather the
        // same way stopAll does.
        destructionTicks--;
        if (destructionTicks <= 0) {
            destructionActive = false;
            level.setWeatherParameters(Mth.randomBetweenInclusive(level.random, 6000, 12000), 0, false, false);
            Pogoda.LOGGER.info("Pogoda: Storm of Destruction ended");
            return;
        }

        // With the default interval of 100, a strike round fires once per 100 ticks while the
        // storm lasts.
        if (--strikeCooldown > 0) return;
        strikeCooldown = Math.max(10, Config.CATASTROPHE_STRIKE_INTERVAL.get());

        spawnDestructionStrikes(level);
    }

    private void spawnDestructionStrikes(ServerLevel level) {
        int radius = Config.CATASTROPHE_STRIKE_RADIUS.get();
        int minDistance = Config.CATASTROPHE_MIN_PLAYER_DISTANCE.get();
        float power = Config.CATASTROPHE_EXPLOSION_POWER.get().floatValue();
        RandomSource random = level.random;

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) continue;

            // The offset per axis is uniform in [-radius, radius]. For radius 40, nextInt(81)
            // gives 0..80, and subtracting 40 gives -40..40. The area sampled is a square, not a
            // circle.
            int targetX = player.getBlockX() + random.nextInt(radius * 2 + 1) - radius;
            int targetZ = player.getBlockZ() + random.nextInt(radius * 2 + 1) - radius;
            // Targets in unloaded chunks are skipped, so no heightmap lookup, explosion or bolt
            // happens there.
            if (!level.hasChunkAt(targetX, targetZ)) continue;

            // Checks horizontal distance only, against every player in the level, including the
            // one being targeted. With minDistance 8, an offset of (5, 5) gives 50 < 64 and is
            // rejected. With 0, nothing is ever too close.
            boolean tooClose = false;
            for (ServerPlayer other : level.players()) {
                double dx = other.getBlockX() - targetX;
                double dz = other.getBlockZ() - targetZ;
                if (dx * dx + dz * dz < minDistance * minDistance) {
                    tooClose = true;
                    break;
                }
            }
            if (tooClose) continue;

            // MOTION_BLOCKING returns the first Y above the top motion-blocking block, so
            // strikePos sits in the air just above the surface and below() is the surface block.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, targetX, targetZ);
            BlockPos strikePos = new BlockPos(targetX, y, targetZ);

            // A strike landing on a lightning rod causes no explosion.
            BlockState stateAtStrike = level.getBlockState(strikePos.below());
            // The explosion is centred on the block, has no source entity and uses BLOCK
            // interaction, so it can break terrain.
            if (!(stateAtStrike.getBlock() instanceof LightningRodBlock)) {
                level.explode(null, strikePos.getX() + 0.5, strikePos.getY() + 0.5, strikePos.getZ() + 0.5,
                        power, Level.ExplosionInteraction.BLOCK);
            }

            // create can return null, and in that case the round still keeps its explosion.
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
            if (bolt != null) {
                bolt.moveTo(strikePos.getX(), strikePos.getY(), strikePos.getZ());
                bolt.setVisualOnly(false);
                level.addFreshEntity(bolt);
            }
        }
    }
}
