// Stand-in for Minecraft's ParticleType; whether it passes the client's particle limit is not modelled.
package net.minecraft.core.particles;

public class ParticleType<T> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
