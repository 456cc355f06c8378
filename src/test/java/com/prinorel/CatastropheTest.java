/*
 * Tests the Storm of Destruction catastrophe through the shared TestGame host. The first case
 * starts a world whose settings force the storm, waits for it to begin, and checks three things:
 * the lightning bolts land away from the origin over air, the storm ends on time, and the
 * catastrophe command reports nothing active. The second case covers the strike area with
 * lightning rods and checks that every rod survives the strikes.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CatastropheTest {

    @Test
    void stormOfDestructionStrikesWithExplosionsAwayFromPlayersThenClears() {
        ServerLevel level = TestGame.start("catastrophe.catastropheChance = 1.0",
                "catastrophe.stormOfDestructionDurationMin = 200", "catastrophe.stormOfDestructionDurationMax = 200",
                "catastrophe.destructionStrikeInterval = 10", "catastrophe.destructionStrikeRadius = 20",
                "catastrophe.destructionMinPlayerDistance = 10");
        // Ticks one at a time, for at most 101 ticks, until the forced storm reports active, so
        // the following 150 ticks count from its start.
        for (int i = 0; i < 101 && !CatastropheManager.isStormOfDestructionActive(); i++) {
            HOST.tick(1);
        }
        HOST.tick(150);
        assertTrue(CatastropheManager.isStormOfDestructionActive() && level.isThundering());
        List<Entity> bolts = WeatherTest.bolts(level);
        assertTrue(bolts.size() >= 5);
        for (Entity bolt : bolts) {
            // The squared horizontal distance from the origin must be at least 100, that is 10
            // blocks, matching destructionMinPlayerDistance = 10.
            assertTrue(bolt.getX() * bolt.getX() + bolt.getZ() * bolt.getZ() >= 100);
            // Air below each bolt shows that the ground where it struck has been blown away.
            assertTrue(level.getBlockState(bolt.blockPosition().below()).isAir());
        }

        // 150 plus 60 ticks passes the 200-tick duration fixed by equal min and max, so by now the
        // storm has ended and its rain has cleared.
        HOST.tick(60);
        assertFalse(CatastropheManager.isStormOfDestructionActive() || level.isRaining());
        CONSOLE.clear();
        HOST.command("catastrophe");
        assertEquals(List.of("No catastrophe is active"), CONSOLE);
    }

    @Test
    void noExplosionWhereTheStrikeLandsOnALightningRod() {
        ServerLevel level = TestGame.start("catastrophe.destructionStrikeInterval = 10",
                "catastrophe.destructionStrikeRadius = 8", "catastrophe.destructionMinPlayerDistance = 0");
        // A 17 by 17 square of rods at ground level covers the strike radius of 8 on both axes
        // around the origin.
        Iterable<BlockPos> rods = BlockPos.betweenClosed(new BlockPos(-8, ServerLevel.GROUND_Y + 1, -8),
                new BlockPos(8, ServerLevel.GROUND_Y + 1, 8));
        rods.forEach(rod -> level.setBlock(rod, Blocks.LIGHTNING_ROD.defaultBlockState(), 3));
        HOST.command("catastrophe destruction");
        HOST.tick(50);
        HOST.command("catastrophe stop");

        assertTrue(WeatherTest.bolts(level).size() >= 5);
        // Every rod is still there, so strikes that landed on a rod caused no explosion.
        rods.forEach(rod -> assertTrue(level.getBlockState(rod).is(Blocks.LIGHTNING_ROD)));
    }
}
