/*
 * Tests seasonal frost and crop growth: winter freezes water and piles snow, and autumn freezes
 * water but lays no snow on the ground. It also checks that the nether stays unfrozen, that spring
 * melts ice and snow, and how many stages crops gain per season. FAST_FROST makes every frost roll
 * succeed, with many attempts over a small radius at a short interval, so changes show within a
 * few hundred ticks.
 */
package com.prinorel;

import static com.prinorel.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import org.junit.jupiter.api.Test;

class FrostAndCropsTest {
    /**
     * POND is a ground-level block set to water or ice. FIELD is the block just above the ground,
     * where snow layers pile up.
     */
    static final BlockPos POND = new BlockPos(3, ServerLevel.GROUND_Y, 3);
    static final BlockPos FIELD = new BlockPos(1, ServerLevel.GROUND_Y + 1, 1);
    static final String[] FAST_FROST = {"frost.radius = 8", "frost.attempts = 1000", "frost.meltAttempts = 1000",
        "frost.interval = 20", "frost.winterFreezeChance = 1.0", "frost.autumnFreezeChance = 1.0",
        "frost.springMeltChance = 1.0"};

    static Block block(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).getBlock();
    }

    @Test
    void winterFreezesOpenWaterAndPilesSnowUpToEightLayers() {
        ServerLevel level = TestGame.start(FAST_FROST);
        level.setBlock(POND, Blocks.WATER.defaultBlockState(), 3);
        TestGame.season("winter");
        HOST.tick(300);

        assertTrue(WeatherScheduler.isSnowing());
        assertEquals(Blocks.ICE, block(level, POND));
        // Snow stops at eight layers: the field holds a full stack and nothing piles into the
        // block above.
        assertEquals(8, level.getBlockState(FIELD).getValue(SnowLayerBlock.LAYERS));
        assertEquals(Blocks.AIR, block(level, FIELD.above()));
    }

    @Test
    void autumnOnlyFrostsAndSkyLessLevelsAreUntouched() {
        ServerLevel level = TestGame.start(FAST_FROST);
        ServerLevel nether = HOST.server.getLevel(ServerLevel.NETHER);
        // A player is added to the nether so that level has someone in it while the seasons run.
        // Its pond still being water in winter shows that levels without a sky are not frozen.
        ServerPlayer visitor = new ServerPlayer(nether);
        nether.addFreshEntity(visitor);
        nether.setBlock(POND, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(POND, Blocks.WATER.defaultBlockState(), 3);
        TestGame.season("autumn");
        // Snow is forced in autumn, so the test shows the pond freezing while the field gets no
        // snow.
        HOST.command("pogoda weather snow");
        HOST.tick(200);
        assertEquals(Blocks.ICE, block(level, POND));
        assertEquals(Blocks.AIR, block(level, FIELD));

        TestGame.season("winter");
        HOST.tick(200);
        assertEquals(Blocks.WATER, block(nether, POND));
    }

    @Test
    void springMeltsIceAndSnow() {
        ServerLevel level = TestGame.start(FAST_FROST);
        level.setBlock(POND, Blocks.ICE.defaultBlockState(), 3);
        level.setBlock(FIELD, Blocks.SNOW.defaultBlockState(), 3);
        // A new world starts on day 0, which is spring, so no season change is needed for the
        // melt.
        HOST.tick(200);
        assertEquals(Blocks.WATER, block(level, POND));
        assertEquals(Blocks.AIR, block(level, FIELD));
    }

    /** Plants a row of fresh wheat and stems and returns the total stages they grow in the season. */
    static int growth(ServerLevel level, String season, int ticks, List<Integer> ages) {
        TestGame.season(season);
        // Forty crops along z 10, wheat at even x and pumpkin stems at odd x, each in its default
        // state.
        for (int x = -20; x < 20; x++) {
            level.setBlock(new BlockPos(x, ServerLevel.GROUND_Y + 1, 10),
                    (x % 2 == 0 ? Blocks.WHEAT : Blocks.PUMPKIN_STEM).defaultBlockState(), 3);
        }
        HOST.tick(ticks);
        int total = 0;
        for (int x = -20; x < 20; x++) {
            int age = level.getBlockState(new BlockPos(x, ServerLevel.GROUND_Y + 1, 10)).getValue(CropBlock.AGE);
            ages.add(age);
            total += age;
        }
        return total;
    }

    @Test
    void winterCancelsMostGrowthAndSpringAddsAStage() {
        ServerLevel level = TestGame.start("crops.cropWinterSlower = 10.0", "crops.cropSpringFaster = 2.0");
        // With winter growth ten times slower, the forty crops gain fewer than 30 stages in total
        // over 3000 ticks.
        assertTrue(growth(level, "winter", 3000, new java.util.ArrayList<>()) < 30);

        List<Integer> springAges = new java.util.ArrayList<>();
        assertTrue(growth(level, "spring", 1500, springAges) > 30);
        // Spring adds a stage to each growth, so ages go 0, 2, 4, 6, and 6 plus 2 is capped at the
        // maximum of 7.
        springAges.forEach(age -> assertTrue(age % 2 == 0 || age == 7, "age " + age));

        List<Integer> summerAges = new java.util.ArrayList<>();
        growth(level, "summer", 1500, summerAges);
        // Summer grows one stage at a time, so at least one crop stops on an odd stage below 7.
        assertTrue(summerAges.stream().anyMatch(age -> age % 2 == 1 && age < 7));
    }
}
