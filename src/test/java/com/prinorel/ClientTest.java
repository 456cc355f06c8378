/*
 * Tests the client side through the host's client, checking fog fading in autumn and out in spring
 * (as shown in the rendered frame string), the hours in which fog targets full intensity, snowfall
 * particles sent from the server and their lifetimes, and the spray from a held extinguisher.
 * Helpers add extra players at chosen x positions and read the live list of the client particle
 * engine.
 */
package com.prinorel;

import static com.prinorel.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ClientTest {

    /**
     * Adds another player on the ground at the given x, giving the fog test entities both near and
     * far from the view.
     */
    static void standAt(ServerLevel level, double x) {
        ServerPlayer other = new ServerPlayer(level);
        other.moveTo(x, ServerLevel.GROUND_Y + 1, 0.5);
        level.addFreshEntity(other);
    }

    static List<Particle> particles() {
        return HOST.minecraft.particleEngine.particles;
    }

    @Test
    void autumnFogFadesInShortensTheViewTintsAndHidesFarEntitiesThenFadesOut() {
        ServerLevel level = TestGame.start();
        standAt(level, 40.5);
        standAt(level, 3.5);
        TestGame.season("autumn");
        HOST.tick(100);
        // After 100 autumn ticks the fog planes sit at 5 and 7. The player at x 40.5, beyond the
        // far plane, is listed as hidden, while the one at 3.5 is not.
        assertEquals("fog near 5.0 far 7.0 colour 0.713 0.768 0.864 hidden [(40.5, 64.0, 0.5)]", HOST.frame());

        TestGame.season("spring");
        HOST.tick(50);
        // Fifty ticks into spring the planes lie between the foggy values and the clear ones (near
        // 172.8, far 192.0) reached after another 50 ticks.
        assertEquals("fog near 88.9 far 99.5 colour 0.706 0.794 0.932 hidden []", HOST.frame());
        HOST.tick(50);
        assertEquals("fog near 172.8 far 192.0 colour 0.700 0.820 1.000 hidden []", HOST.frame());
    }

    @Test
    void fogHoursWrapOverMidnightAndNeedAutumnAndTheSetting() {
        ServerLevel level = TestGame.start("fog.fogStartTick = 22000", "fog.fogEndTick = 2000");
        // Day 60 is autumn with the default 30-day seasons, since spring covers days 0 to 29 and
        // summer days 30 to 59.
        long autumn = 24000L * 60;
        // Each pair is a time of day and the expected target. The 22000 to 2000 window wraps over
        // midnight, so 23000 and 1999 are foggy and 2000 and 21999 are not. Day 60 plus 30 days
        // and 23000 falls in winter and gets no fog.
        long[][] timeAndFog = {{23000, 1}, {1999, 1}, {2000, 0}, {21999, 0}, {24000L * 30 + 23000, 0}};
        for (long[] expected : timeAndFog) {
            level.setDayTime(autumn + expected[0]);
            assertEquals(expected[1], PogodaClient.computeTargetFogIntensity(HOST.minecraft.level), "time " + expected[0]);
        }
        // Equal start and end ticks act as a window covering the whole day, so an arbitrary autumn
        // time gets full fog.
        level = TestGame.start("fog.fogStartTick = 6000", "fog.fogEndTick = 6000");
        level.setDayTime(autumn + 12345);
        assertEquals(1, PogodaClient.computeTargetFogIntensity(HOST.minecraft.level));
        level = TestGame.start("fog.enabled = false");
        level.setDayTime(autumn);
        assertEquals(0, PogodaClient.computeTargetFogIntensity(HOST.minecraft.level));
    }

    @Test
    void snowfallParticlesArriveFromTheServerFallAndExpire() {
        TestGame.start("weather.winterPrecipChance = 0.0");
        TestGame.season("winter");
        HOST.tick(10);
        // Takes the first snowfall particle received after ten winter ticks; orElseThrow fails the
        // test if none has arrived.
        SnowfallParticle flake = (SnowfallParticle) particles().stream()
                .filter(particle -> particle instanceof SnowfallParticle).findFirst().orElseThrow();
        assertEquals("pogoda:snowfall", flake.getSprite());
        double y = flake.getPos().y;
        HOST.tick(5);
        assertTrue(flake.getPos().y < y);

        HOST.command("pogoda weather clear");
        // With the weather cleared, 185 ticks are enough for every flake already on screen to
        // expire.
        HOST.tick(185);
        assertTrue(particles().stream().noneMatch(particle -> particle instanceof SnowfallParticle));
    }

    @Test
    void aLandedSnowflakeExpiresSoon() {
        TestGame.start();
        particles().clear();
        // One flake starts 0.01 above the ground surface and another 40 blocks up. After 6 ticks
        // only the high one remains, so a flake that has landed expires within a few ticks.
        HOST.minecraft.particleEngine.createParticle(ModParticles.SNOWFALL.get(), HOST.minecraft.level,
                0.5, ServerLevel.GROUND_Y + 1.01, 0.5, 0, 0, 0);
        HOST.minecraft.particleEngine.createParticle(ModParticles.SNOWFALL.get(), HOST.minecraft.level,
                0.5, ServerLevel.GROUND_Y + 40, 0.5, 0, 0, 0);
        HOST.tick(6);
        assertEquals(1, particles().size());
    }

    @Test
    void heldExtinguisherShowsSprayUpToTheFirstSolidBlock() {
        ServerLevel level = TestGame.start();
        for (BlockPos wall : BlockPos.betweenClosed(new BlockPos(-1, FireTest.Y, 2), new BlockPos(1, FireTest.Y + 2, 2))) {
            level.setBlock(wall, Blocks.DIRT.defaultBlockState(), 3);
        }
        FireTest.sprayer(level);
        // Emptying the list first means the count after one tick holds only this tick's spray.
        particles().clear();
        HOST.tick(1);
        // Three particles, each between the player at z 0.5 and the dirt wall at z 2, show that
        // the spray stops at the first solid block.
        assertEquals(3, particles().size());
        particles().forEach(particle -> assertTrue(particle.getPos().z < 2.1 && particle.getPos().z > 0.5));
        assertFalse(particles().get(0) instanceof SnowfallParticle);
    }
}
