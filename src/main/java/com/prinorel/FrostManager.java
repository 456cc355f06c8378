/*
 * Changes surface blocks near players at intervals according to the current season. In winter
 * water freezes and snow builds up, in autumn water freezes, and in spring and summer snow and ice
 * melt. onServerTick gates the work by interval and config, then calls runPass for each player in
 * each level with skylight. runPass samples random columns around the player and reads the top
 * block and the space above it. A single random roll per column picks the action, and the helpers
 * apply it to those two positions.
 */
package com.prinorel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class FrostManager {
    /**
     * Ticks until the next pass; the first pass runs 100 ticks after the handler starts receiving
     * ticks.
     */
    private int nextPass = 100;

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        if (--nextPass > 0) {
            return;
        }
        // Re-armed before the enabled check, so the countdown continues while frost is off, and
        // never below 20 ticks.
        nextPass = Math.max(20, Config.FROST_INTERVAL.get());

        if (!Config.FROST_ENABLED.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        // The season is read once per pass and used for every level and player.
        Season season = SeasonTracker.getSeason(server);
        for (ServerLevel level : server.getAllLevels()) {
            // Dimensions without skylight are skipped.
            if (!level.dimensionType().hasSkyLight()) {
                continue;
            }
            // Each player gets a full pass of their own, so areas shared by nearby players are
            // sampled more often.
            for (ServerPlayer player : level.players()) {
                runPass(level, player, season);
            }
        }
    }

    private static void runPass(ServerLevel level, ServerPlayer player, Season season) {
        RandomSource random = level.random;
        int radius = Config.FROST_RADIUS.get();
        // Spring and summer use the melt attempt count; autumn and winter use the frost count.
        boolean melting = season == Season.SPRING || season == Season.SUMMER;
        int attempts = melting ? Config.MELT_ATTEMPTS.get() : Config.FROST_ATTEMPTS.get();

        for (int i = 0; i < attempts; i++) {
            // Uniform offset from -radius to radius: radius 16 draws 0 to 32 and subtracts 16.
            int x = player.getBlockX() + random.nextInt(radius * 2 + 1) - radius;
            int z = player.getBlockZ() + random.nextInt(radius * 2 + 1) - radius;
            // Columns in unloaded chunks are skipped.
            if (!level.hasChunkAt(x, z)) {
                continue;
            }
            // The heightmap gives the first free y, so surfacePos is the top block and abovePos
            // the space above it. Snow layers don't count, so a layer lies at abovePos.
            int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos surfacePos = new BlockPos(x, surfaceY - 1, z);
            BlockPos abovePos = surfacePos.above();
            BlockState surfaceState = level.getBlockState(surfacePos);
            BlockState aboveState = level.getBlockState(abovePos);
            // One roll per column is shared by every chance test below.
            double roll = random.nextDouble();

            switch (season) {
                case WINTER -> {
                    double freeze = Config.WINTER_FREEZE_CHANCE.get();
                    // The chances stack on one roll. With freeze 0.1 and snow 0.2, rolls below 0.1
                    // freeze water and rolls from 0.1 up to 0.3 add snow. A column that isn't
                    // freezable water can still get snow for any roll below 0.3.
                    if (roll < freeze && isFreezableWater(surfaceState, aboveState)) {
                        level.setBlock(surfacePos, Blocks.ICE.defaultBlockState(), 3);
                    } else if (WeatherScheduler.isSnowing() && roll < freeze + Config.WINTER_SNOW_CHANCE.get()) {
                        placeSnow(level, surfacePos, abovePos, surfaceState, aboveState);
                    }
                }
                case AUTUMN -> {
                    if (roll < Config.AUTUMN_FREEZE_CHANCE.get() && isFreezableWater(surfaceState, aboveState)) {
                        level.setBlock(surfacePos, Blocks.ICE.defaultBlockState(), 3);
                    }
                }
                case SPRING -> {
                    if (roll < Config.SPRING_MELT_CHANCE.get()) {
                        melt(level, surfacePos, abovePos, surfaceState, aboveState);
                    }
                }
                case SUMMER -> {
                    if (roll < Config.SUMMER_MELT_CHANCE.get()) {
                        melt(level, surfacePos, abovePos, surfaceState, aboveState);
                    }
                }
            }
        }
    }

    private static boolean isFreezableWater(BlockState surfaceState, BlockState aboveState) {
        // Only a water source with air directly above freezes; flowing water is left alone.
        return surfaceState.getBlock() == Blocks.WATER
                && surfaceState.getFluidState().isSource()
                && aboveState.isAir();
    }

    private static void placeSnow(ServerLevel level, BlockPos surfacePos, BlockPos abovePos,
                                  BlockState surfaceState, BlockState aboveState) {
        // Existing snow gains one layer, up to the full 8; a full stack stays unchanged.
        if (aboveState.getBlock() == Blocks.SNOW) {
            int layers = aboveState.getValue(SnowLayerBlock.LAYERS);
            if (layers < 8) {
                level.setBlock(abovePos, aboveState.setValue(SnowLayerBlock.LAYERS, layers + 1), 3);
            }
        } else if (aboveState.isAir()) {
            BlockState snow = Blocks.SNOW.defaultBlockState();
            // New snow is placed only where it can survive on the block below.
            if (snow.canSurvive(level, abovePos)) {
                level.setBlock(abovePos, snow, 3);
            }
        }
    }

    private static void melt(ServerLevel level, BlockPos surfacePos, BlockPos abovePos,
                             BlockState surfaceState, BlockState aboveState) {
        // Snow at either position is removed whole, every layer at once. Ice melts only when it
        // has air above it.
        if (surfaceState.getBlock() == Blocks.SNOW) {
            level.removeBlock(surfacePos, false);
        } else if (aboveState.getBlock() == Blocks.SNOW) {
            level.removeBlock(abovePos, false);
        } else if (surfaceState.getBlock() == Blocks.ICE && aboveState.isAir()) {
            // Melted ice becomes water in its default state, a source block.
            level.setBlock(surfacePos, Blocks.WATER.defaultBlockState(), 3);
        }
    }
}
