/*
 * Tests fire on the host world's flat ground. It checks that lightning fires from a forced summer
 * dry storm bring fire rain and that fires put out drop from the tracked count. It also checks
 * that the turret douses fires within its radius at a set number per tick, and that the hand
 * extinguisher puts out fire in the player's line of sight. Helpers place and check fire one block
 * above the ground at a given x and z.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FireTest {
    /**
     * One block above GROUND_Y, where the fires and the turret are placed.
     */
    static final int Y = ServerLevel.GROUND_Y + 1;

    static void fire(ServerLevel level, int x, int z) {
        level.setBlock(new BlockPos(x, Y, z), Blocks.FIRE.defaultBlockState(), 3);
    }

    static boolean isFire(ServerLevel level, int x, int z) {
        return level.getBlockState(new BlockPos(x, Y, z)).is(Blocks.FIRE);
    }

    @Test
    void lightningFiresBringRainOnceEnoughBurn() {
        ServerLevel level = TestGame.start("weather.dryStormChance = 1.0", "weather.dryStormStrikeInterval = 10",
                "weather.weatherCheckInterval = 20", "fire.fireRainThreshold = 3", "fire.checkInterval = 20");
        TestGame.season("summer");
        // 400 ticks give the 20-tick weather check time to start the dry storm, and its strikes
        // every 10 ticks time to light at least three fires.
        HOST.tick(400);

        assertTrue(TestGame.countFires(level, 32) >= 3);
        assertTrue(level.isRaining());
        assertTrue(FireManager.isFireRainActive());
        assertTrue(CONSOLE.contains("[Chat] Wildfires are raging, and rain is coming to put them out."));
        // Once fire rain starts, the dry storm is no longer active.
        assertFalse(WeatherScheduler.isDryStormActive());
    }

    @Test
    void firesPutOutNoLongerCount() {
        ServerLevel level = TestGame.start("fire.fireRainThreshold = 3", "fire.checkInterval = 20");
        for (int x = 20; x < 23; x++) {
            fire(level, x, 0);
            // Records each fire as lit by lightning so it counts toward the threshold of 3.
            FireManager.trackLightningFire(level, new BlockPos(x, Y, 0));
        }
        // Removing one tracked fire leaves two, below the threshold. The fire relit here
        // afterwards is not tracked, so the count never reaches 3 and no rain starts.
        level.removeBlock(new BlockPos(20, Y, 0), false);
        HOST.tick(120);
        fire(level, 20, 0);
        HOST.tick(40);
        assertFalse(level.isRaining());
    }

    @Test
    void turretPutsOutTheFiresWithinItsRadius() {
        ServerLevel level = TestGame.start("turret.turretRadius = 10");
        // Each listed fire has x and z within 10 of the turret at the origin. So (9, 8) counts
        // even though it is more than 10 blocks away in a straight line, and (0, -10) on the edge
        // counts too; x 15 is outside.
        List<int[]> inside = List.of(new int[] {8, 8}, new int[] {9, 8}, new int[] {-9, 3}, new int[] {5, -7}, new int[] {0, -10});
        inside.forEach(xz -> fire(level, xz[0], xz[1]));
        fire(level, 15, 0);
        level.setBlock(new BlockPos(0, Y, 0), ModBlocks.FIRE_EXTINGUISHER_TURRET.get().defaultBlockState(), 3);
        HOST.tick(60);

        inside.forEach(xz -> assertFalse(isFire(level, xz[0], xz[1])));
        assertTrue(isFire(level, 15, 0));
    }

    @Test
    void turretDousesUpToItsPowerEachTickAndNothingWhenDisabled() {
        ServerLevel level = TestGame.start("turret.turretPower = 2");
        // Six fires, at x -9, -6 and -3 on rows z -3 and z -6.
        for (int x = -9; x <= -3; x += 3) {
            fire(level, x, -3);
            fire(level, x, -6);
        }
        level.setBlock(new BlockPos(0, Y, 0), ModBlocks.FIRE_EXTINGUISHER_TURRET.get().defaultBlockState(), 3);
        // All six remain after the first tick with the turret in place, then each further tick
        // removes two, matching turretPower = 2.
        HOST.tick(1);
        assertEquals(6, TestGame.countFires(level, 10));
        HOST.tick(1);
        assertEquals(4, TestGame.countFires(level, 10));
        HOST.tick(1);
        assertEquals(2, TestGame.countFires(level, 10));

        // In a fresh world with the turret disabled, a fire three blocks away on each axis
        // survives 60 ticks.
        ServerLevel disabled = TestGame.start("turret.enabled = false");
        fire(disabled, 3, 3);
        disabled.setBlock(new BlockPos(0, Y, 0), ModBlocks.FIRE_EXTINGUISHER_TURRET.get().defaultBlockState(), 3);
        HOST.tick(60);
        assertTrue(isFire(disabled, 3, 3));
    }

    /** The player at the origin looks south and 20 degrees down, onto the ground about 4 blocks away. */
    static ServerPlayer sprayer(ServerLevel level) {
        ServerPlayer player = level.players().get(0);
        // Yaw 0 faces positive z and pitch 20 tilts the view down, so the sight line reaches z 4
        // but not the fire at z -4 behind the player.
        player.moveTo(0.5, Y, 0.5, 0, 20);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.FIRE_EXTINGUISHER.get()));
        // Using the held item in the main hand starts the spraying that the following ticks act
        // on.
        player.getItemInHand(InteractionHand.MAIN_HAND).use(level, player, InteractionHand.MAIN_HAND);
        return player;
    }

    @Test
    void handExtinguisherPutsOutFireInSightButNotBehindAWall() {
        ServerLevel level = TestGame.start();
        fire(level, 0, 4);
        fire(level, 0, -4);
        sprayer(level);
        HOST.tick(1);
        assertFalse(isFire(level, 0, 4));
        assertTrue(isFire(level, 0, -4));

        // A dirt wall three wide and three high at z 2 blocks the line of sight, so the relit fire
        // at z 4 survives five more ticks.
        for (BlockPos wall : BlockPos.betweenClosed(new BlockPos(-1, Y, 2), new BlockPos(1, Y + 2, 2))) {
            level.setBlock(wall, Blocks.DIRT.defaultBlockState(), 3);
        }
        fire(level, 0, 4);
        HOST.tick(5);
        assertTrue(isFire(level, 0, 4));
    }
}
