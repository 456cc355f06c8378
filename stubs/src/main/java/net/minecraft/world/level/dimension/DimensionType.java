// Stand-in for Minecraft's DimensionType, written from the mod's calls.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight) {
}
