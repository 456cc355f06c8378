/*
 * Changes crop growth by season from server-side growth events, reading the season from
 * SeasonTracker. In winter, the Pre handler randomly cancels growth attempts. In spring, the Post
 * handler randomly advances a crop or stem by one more stage after a normal growth. Both handlers
 * do nothing when crop seasons are disabled or the level is not a ServerLevel.
 */
package com.prinorel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

/**
 * Modifies crop growth speed to the season: winter crops grow slower,
 * spring crops grow faster.
 */
public class CropGrowthHandler {

    /**
     * Fires before growth. Setting DO_NOT_GROW cancels that growth attempt.
     */
    @SubscribeEvent
    public void onCropGrowPre(CropGrowEvent.Pre event) {
        if (!Config.CROP_SEASONS_ENABLED.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Season season = SeasonTracker.getSeason(level.getServer());
        if (season != Season.WINTER) return;

        double slower = Config.CROP_WINTER_SLOWER.get();
        // With a factor of 1.5, the threshold is 1 - 0.667 = 0.333, so about one attempt in three
        // is cancelled and growth runs at two thirds speed.
        if (slower > 1.0 && level.random.nextDouble() < 1.0 - 1.0 / slower) {
            event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
        }
    }

    @SubscribeEvent
    public void onCropGrowPost(CropGrowEvent.Post event) {
        if (!Config.CROP_SEASONS_ENABLED.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Season season = SeasonTracker.getSeason(level.getServer());
        if (season != Season.SPRING) return;

        double faster = Config.CROP_SPRING_FASTER.get();
        // With a factor of 1.5, an extra stage is added when nextDouble < 0.5, which happens half
        // the time.
        if (faster <= 1.0 || level.random.nextDouble() >= faster - 1.0) return;

        BlockState state = event.getState();
        BlockPos pos = event.getPos();

        // Pitcher crops are excluded from the extra-stage step.
        if (state.getBlock() instanceof CropBlock crop && !(state.getBlock() instanceof PitcherCropBlock)) {
            int age = crop.getAge(state);
            if (age < crop.getMaxAge()) {
                // Flag 2 sends the change to clients without notifying neighbouring blocks.
                level.setBlock(pos, crop.getStateForAge(age + 1), 2);
            }
        } else if (state.getBlock() instanceof StemBlock && state.hasProperty(StemBlock.AGE)) {
            int age = state.getValue(StemBlock.AGE);
            // Stems with age below 7 get one extra stage. A stem at age 7 is left as it is.
            if (age < 7) {
                level.setBlock(pos, state.setValue(StemBlock.AGE, age + 1), 2);
            }
        }
    }
}
