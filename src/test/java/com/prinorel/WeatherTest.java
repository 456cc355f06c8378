/*
 * Tests seasonal weather on the host world: autumn rain with thunder, and winter snowfall
 * particles sent only over players with no roof above them. It also checks that summer dry storms
 * strike the ground in a ring around the player, that lightning rods draw the strikes, and that
 * summer rain is cancelled unless forced by command or started as fire rain.
 */
package com.prinorel;

import static com.prinorel.TestGame.CONSOLE;
import static com.prinorel.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class WeatherTest {

    /**
     * Collects every lightning bolt currently in the level's entity list.
     */
    static List<Entity> bolts(ServerLevel level) {
        return level.entities.stream().filter(entity -> entity instanceof LightningBolt).toList();
    }

    @Test
    void autumnRollsRainWithThunder() {
        ServerLevel level = TestGame.start("weather.autumnRainChance = 1.0", "weather.autumnThunderChance = 1.0",
                "weather.weatherCheckInterval = 20");
        TestGame.season("autumn");
        HOST.tick(100);
        assertTrue(level.isThundering());
    }

    @Test
    void winterSnowfallSendsParticlesOverOutdoorPlayersOnly() {
        ServerLevel level = TestGame.start();
        // This second player at x 40.5 has dirt three blocks above its feet, so only the player at
        // the origin is sent flakes.
        ServerPlayer roofed = new ServerPlayer(level);
        roofed.moveTo(40.5, ServerLevel.GROUND_Y + 1, 0.5);
        level.addFreshEntity(roofed);
        level.setBlock(new BlockPos(40, ServerLevel.GROUND_Y + 4, 0), Blocks.DIRT.defaultBlockState(), 3);
        TestGame.season("winter");
        HOST.tick(20);

        assertTrue(WeatherScheduler.isSnowing());
        // Twenty winter ticks give ten sends, each at x 0.5 and eight blocks above the outdoor
        // player's feet.
        assertEquals(10, level.sentParticles.size());
        for (ServerLevel.SentParticles sent : level.sentParticles) {
            assertEquals(ModParticles.SNOWFALL.get(), sent.type());
            assertEquals(0.5, sent.x());
            assertEquals(ServerLevel.GROUND_Y + 9, sent.y());
        }
    }

    @Test
    void summerDryStormStrikesAroundPlayersButNotNearThem() {
        ServerLevel level = TestGame.start("weather.dryStormChance = 1.0", "weather.dryStormStrikeInterval = 10",
                "weather.weatherCheckInterval = 20", "fire.enabled = false");
        TestGame.season("summer");
        HOST.tick(600);

        assertTrue(CONSOLE.contains("[Chat] A dry thunderstorm is gathering: lightning without rain."));
        assertFalse(level.isRaining());
        assertTrue(bolts(level).size() >= 50);
        for (Entity bolt : bolts(level)) {
            double dx = bolt.getX();
            double dz = bolt.getZ();
            // Each strike lies at least 8 blocks (64 squared) from the player at the origin and
            // within 32 on each axis, with the bolt on the ground surface.
            assertTrue(dx * dx + dz * dz >= 64 && Math.abs(dx) <= 32 && Math.abs(dz) <= 32);
            assertEquals(ServerLevel.GROUND_Y + 1, bolt.getY());
        }
        // With fire.enabled false the strikes still light fires, but no rain follows.
        assertTrue(TestGame.countFires(level, 32) > 0);
    }

    @Test
    void aLightningRodOnTheSurfaceDrawsTheStrikes() {
        ServerLevel level = TestGame.start("weather.dryStormStrikeInterval = 10");
        BlockPos rod = new BlockPos(20, ServerLevel.GROUND_Y + 1, 0);
        level.setBlock(rod, Blocks.LIGHTNING_ROD.defaultBlockState(), 3);
        TestGame.season("summer");
        HOST.command("pogoda weather drystorm");
        HOST.tick(250);

        assertTrue(bolts(level).size() >= 5);
        // Every bolt lands on the block above the rod at x 20, and these strikes light no fire
        // within 40 blocks.
        bolts(level).forEach(bolt -> assertEquals(rod.above(), bolt.blockPosition()));
        assertEquals(0, TestGame.countFires(level, 40));
    }

    @Test
    void summerRainIsCancelledUnlessForcedOrAFireRain() {
        ServerLevel level = TestGame.start("weather.weatherCheckInterval = 20", "weather.dryStormChance = 0.0");
        TestGame.season("summer");
        // Starts rain directly (clear time 0, rain time 6000, raining, not thundering) rather than
        // by command, and the summer weather checks cancel it.
        level.setWeatherParameters(0, 6000, true, false);
        HOST.tick(100);
        assertFalse(level.isRaining());

        HOST.command("pogoda weather rain");
        HOST.tick(100);
        assertTrue(level.isRaining());

        HOST.command("pogoda weather clear");
        // Fire rain keeps raining in summer, as rain forced by command does.
        HOST.command("pogoda weather firerain");
        HOST.tick(100);
        assertTrue(level.isRaining());
    }
}
