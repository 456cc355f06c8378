// Stand-in for Minecraft's Entity: a position and a rotation in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /** Every entity's eyes are at a player's height. */
    private static final double EYE_HEIGHT = 1.62;

    protected final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public void tick() {
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the entity and turns it: yaw 0 looks south (+z), 90 west; a positive pitch looks down. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        moveTo(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + EYE_HEIGHT, z);
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
