// Stand-in for Minecraft's ParticleRenderType, written from the mod's calls; nothing is rendered.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    PARTICLE_SHEET_OPAQUE
}
