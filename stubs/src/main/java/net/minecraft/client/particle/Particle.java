// Stand-in for Minecraft's Particle: moves by its velocity, lands on blocks with collision, and expires at its
// lifetime. Particle types without a registered provider are shown as plain particles of this class.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = new RandomSource();
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float friction = 0.98F;
    protected boolean onGround;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    public void tick() {
        if (age++ >= lifetime) {
            removed = true;
            return;
        }
        yd -= 0.04 * gravity;
        x += xd;
        z += zd;
        // Only downward motion onto a motion-blocking block below is stopped, landing on its top;
        // the real move collides with block shapes on every axis.
        BlockPos below = BlockPos.containing(x, y + yd, z);
        onGround = yd < 0 && level.getBlockState(below).blocksMotion();
        y = onGround ? below.getY() + 1 : y + yd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7;
            zd *= 0.7;
        }
    }

    public boolean isAlive() {
        return !removed;
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }
}
