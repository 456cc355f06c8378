// Stand-in for Minecraft's SoundType, written from the mod's calls; no sound is played.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType METAL = new SoundType();
}
