// Stand-in for Minecraft's GameRenderer: only the render distance in blocks, 12 chunks as the example host's fog.
package net.minecraft.client.renderer;

public class GameRenderer {
    public float getRenderDistance() {
        return 12 * 16.0F;
    }
}
