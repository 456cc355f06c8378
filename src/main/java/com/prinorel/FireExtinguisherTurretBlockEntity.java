/*
 * A block entity that searches the area around its block for fire and puts out what it finds, a
 * limited number per tick. Each server tick goes through serverTick. While trackedFires holds
 * entries it calls fightFires and skips scanning. Otherwise, once scanCooldown runs out, it scans
 * one quadrant of a square of columns around the turret and records the topmost fire in each.
 * ensureScanOffsets builds the offset list once and rebuilds it only when the configured radius
 * changes. Nothing in this class writes its fields to save data.
 */
package com.prinorel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class FireExtinguisherTurretBlockEntity extends BlockEntity {
    /**
     * A column is searched at most this many blocks down from its heightmap top, and never below
     * the world's minimum build height.
     */
    private static final int MAX_COLUMN_SCAN_DEPTH = 24;
    /**
     * Passes per full sweep; scanOffsets is laid out as this many quadrant blocks in pass order.
     */
    private static final int SCAN_QUADRANTS = 4;

    /**
     * Fire positions found by the last scan; while this is non-empty no scanning happens. An entry
     * leaves only once its block is no longer fire.
     */
    private final List<BlockPos> trackedFires = new ArrayList<>();
    private final List<BlockPos> scanOffsets = new ArrayList<>();
    /**
     * Radius scanOffsets was built for; -1 forces a build on first use.
     */
    private int scanOffsetsRadius = -1;
    /**
     * Quadrant the next scan covers, cycling 0 to 3.
     */
    private int scanPass = 0;
    /**
     * Starts at 0, so the first tick with no tracked fires decrements it to -1 and scans at once.
     */
    private int scanCooldown = 0;

    public FireExtinguisherTurretBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FIRE_EXTINGUISHER_TURRET.get(), pos, state);
    }

    static <T extends BlockEntity> BlockEntityTicker<T> getTicker(BlockEntityType<T> type) {
        // Returns a ticker only for the turret's own type and null for any other, which gives no
        // ticking.
        return type == ModBlockEntities.FIRE_EXTINGUISHER_TURRET.get()
                ? (level, pos, state, blockEntity) -> serverTick(level, pos, state, (FireExtinguisherTurretBlockEntity) blockEntity)
                : null;
    }

    private static void serverTick(Level level, BlockPos pos, BlockState state, FireExtinguisherTurretBlockEntity be) {
        be.serverTick(level, pos);
    }

    void serverTick(Level level, BlockPos pos) {
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!Config.TURRET_ENABLED.get()) {
            return;
        }

        if (!trackedFires.isEmpty()) {
            fightFires(serverLevel, pos);
            return;
        }

        // The cooldown counts down only on ticks with no tracked fires; at zero or below the scan
        // runs.
        if (--scanCooldown > 0) {
            return;
        }
        // Re-armed before scanning; an interval of 0 or less becomes 1, a scan every tick.
        scanCooldown = Math.max(1, Config.TURRET_SCAN_INTERVAL.get());

        ensureScanOffsets(Config.TURRET_RADIUS.get());
        // Each pass takes a quarter of the offsets, and the last pass also takes any remainder. At
        // radius 2 each quadrant is 3×3 = 9 offsets, 36 in all, so perPass is 9 and pass 2 covers
        // indices 18 to 26. Axis columns belong to two quadrants and the turret's own column to
        // all four.
        int perPass = Math.max(1, scanOffsets.size() / SCAN_QUADRANTS);
        int from = scanPass * perPass;
        int to = scanPass == SCAN_QUADRANTS - 1 ? scanOffsets.size() : from + perPass;

        for (int i = from; i < to; i++) {
            BlockPos off = scanOffsets.get(i);
            int x = pos.getX() + off.getX();
            int z = pos.getZ() + off.getZ();
            // Columns in unloaded chunks are skipped.
            if (!serverLevel.hasChunkAt(x, z)) {
                continue;
            }
            // MOTION_BLOCKING gives the y just above the highest motion-blocking block. Fire does
            // not block motion, so fire resting on the surface sits exactly at top and is checked
            // first.
            int top = serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
            int bottom = Math.max(serverLevel.getMinBuildHeight(), top - MAX_COLUMN_SCAN_DEPTH);
            for (int y = top; y >= bottom; y--) {
                if (serverLevel.getBlockState(new BlockPos(x, y, z)).is(Blocks.FIRE)) {
                    trackedFires.add(new BlockPos(x, y, z));
                    // Only the highest fire in each column is recorded.
                    break;
                }
            }
        }
        scanPass = (scanPass + 1) % SCAN_QUADRANTS;
        if (!trackedFires.isEmpty()) {
            Pogoda.LOGGER.info("Fire extinguisher turret detected {} fire blocks - engaging!", trackedFires.size());
        }
    }

    private void ensureScanOffsets(int radius) {
        // Rebuilt only when the radius differs or the list is empty.
        if (scanOffsetsRadius == radius && !scanOffsets.isEmpty()) {
            return;
        }
        scanOffsetsRadius = radius;
        scanOffsets.clear();
        for (int pass = 0; pass < SCAN_QUADRANTS; pass++) {
            // Pass 0 is the −x/−z quadrant, 1 is +x/−z, 2 is −x/+z and 3 is +x/+z. Each range
            // includes 0, so neighbouring quadrants share their axis columns; at radius 0 the list
            // is (0,0) four times.
            int xFrom = pass % 2 == 0 ? -radius : 0;
            int xTo = pass % 2 == 0 ? 0 : radius;
            int zFrom = pass < 2 ? -radius : 0;
            int zTo = pass < 2 ? 0 : radius;
            for (int dx = xFrom; dx <= xTo; dx++) {
                for (int dz = zFrom; dz <= zTo; dz++) {
                    scanOffsets.add(new BlockPos(dx, 0, dz));
                }
            }
        }
    }

    private void fightFires(ServerLevel level, BlockPos turretPos) {
        // Up to TURRET_POWER live fires, at least 1, are handled per tick; entries found already
        // out are dropped without using budget.
        int budget = Math.max(1, Config.TURRET_POWER.get());
        int sprays = 0;
        Iterator<BlockPos> it = trackedFires.iterator();
        while (it.hasNext() && budget > 0) {
            BlockPos firePos = it.next();
            // A cleared fire's entry stays in the list until a later tick drops it here. That is
            // what eventually empties the list and lets scanning resume.
            if (!level.getBlockState(firePos).is(Blocks.FIRE)) {
                it.remove();
                continue;
            }
            // Clears the whole 3×3×3 cube around the tracked fire, taking neighbouring fire with
            // it.
            for (BlockPos n : BlockPos.betweenClosed(firePos.offset(-1, -1, -1), firePos.offset(1, 1, 1))) {
                if (level.getBlockState(n).is(Blocks.FIRE)) {
                    level.removeBlock(n.immutable(), false);
                }
            }
            // Only the first two fires handled in a tick get sound and particles, so effects stay
            // bounded however high the budget is.
            if (sprays < 2) {
                sprayAnimation(level, turretPos, firePos);
                sprays++;
            }
            budget--;
        }
    }

    private void sprayAnimation(ServerLevel level, BlockPos turretPos, BlockPos firePos) {
        level.playSound(null, firePos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.5f, 1.0f);
        // The spray starts from the centre of the block above the turret.
        Vec3 from = Vec3.atCenterOf(turretPos.above());
        Vec3 to = Vec3.atCenterOf(firePos);
        Vec3 diff = to.subtract(from);
        double dist = diff.length();
        // Avoids dividing by a near-zero length; the direction then defaults to straight up.
        Vec3 dir = dist < 0.01 ? new Vec3(0, 1, 0) : diff.scale(1.0 / dist);
        // One puff per 4 blocks of distance, clamped to 2 to 6 and truncated. 10 blocks gives 2.5,
        // so 2 puffs; 20 gives 5; 30 gives 7.5, so 6.
        int puffs = (int) Mth.clamp(dist / 4.0, 2, 6);
        for (int i = 1; i <= puffs; i++) {
            // Puffs are evenly spaced strictly between the two ends; with 5 puffs they sit at 1/6
            // to 5/6 of the way.
            Vec3 p = from.add(dir.scale(dist * i / (puffs + 1.0)));
            level.sendParticles(ParticleTypes.CLOUD, p.x, p.y, p.z, 1, 0.08, 0.08, 0.08, 0);
        }
        level.sendParticles(ParticleTypes.SPLASH, to.x, to.y + 0.2, to.z, 8, 0.35, 0.15, 0.35, 0);
    }
}
