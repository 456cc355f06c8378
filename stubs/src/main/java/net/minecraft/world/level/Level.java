// Stand-in for Minecraft's Level: what the server and the client level share.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:dimension", "minecraft:overworld");
    public static final ResourceKey<Level> NETHER = new ResourceKey<>("minecraft:dimension", "minecraft:the_nether");

    public final RandomSource random = new RandomSource();
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public abstract BlockState getBlockState(BlockPos pos);

    public abstract long getDayTime();

    /** Only a client level shows particles. */
    public void addParticle(ParticleType<?> type, double x, double y, double z, double xd, double yd, double zd) {
    }

    /** A ray from the start to the end that stops at the first block with collision. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 path = context.getTo().subtract(from);
        double length = path.length();
        // The ray is sampled every 0.05 blocks, so a block corner can be missed, and a miss still
        // returns a hit at the end, while Minecraft walks each block crossed and marks misses.
        for (double d = 0; d < length; d += 0.05) {
            Vec3 point = from.add(path.scale(d / length));
            if (getBlockState(BlockPos.containing(point)).blocksMotion()) {
                return new BlockHitResult(point);
            }
        }
        return new BlockHitResult(context.getTo());
    }

    public enum ExplosionInteraction {
        BLOCK
    }
}
