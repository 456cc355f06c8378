// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos immutable() {
        return this;
    }

    public double distSqr(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Vec3 vec) {
        return containing(vec.x, vec.y, vec.z);
    }

    /** Every position in the box between the two corners, both included. */
    public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
        // Builds a list of distinct positions; the real method yields one reused mutable position,
        // which callers must copy with immutable().
        List<BlockPos> positions = new ArrayList<>();
        for (int px = Math.min(from.x, to.x); px <= Math.max(from.x, to.x); px++) {
            for (int py = Math.min(from.y, to.y); py <= Math.max(from.y, to.y); py++) {
                for (int pz = Math.min(from.z, to.z); pz <= Math.max(from.z, to.z); pz++) {
                    positions.add(new BlockPos(px, py, pz));
                }
            }
        }
        return positions;
    }
}
