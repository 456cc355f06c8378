// Stand-in for Minecraft's UseAnim, written from the mod's calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE
}
