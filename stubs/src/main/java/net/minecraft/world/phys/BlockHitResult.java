// Stand-in for Minecraft's BlockHitResult: where a ray stopped.
package net.minecraft.world.phys;

public class BlockHitResult {
    private final Vec3 location;

    public BlockHitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }
}
