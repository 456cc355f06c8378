// Stand-in for Minecraft's SoundEvents, written from the mod's calls.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent();
}
