// Stand-in for Minecraft's MapColor, written from the mod's calls; maps are not drawn.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor COLOR_RED = new MapColor();
}
