// Stand-in for Minecraft's ParticleTypes, written from the mod's calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType(false);
    public static final SimpleParticleType SPLASH = new SimpleParticleType(false);
}
