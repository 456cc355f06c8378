// Stand-in for Minecraft's FluidState: the stand-in's only fluid is still water.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty, boolean isSource) {
}
