// Stand-in for Minecraft's ParticleProvider, written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

@FunctionalInterface
public interface ParticleProvider<T> {
    Particle createParticle(T type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd);
}
