// Stand-in for Minecraft's GameRenderer: only the render distance in blocks (12 chunks), the fog's far plane.
package net.minecraft.client.renderer;

public class GameRenderer {
    public float getRenderDistance() {
        return 12 * 16.0F;
    }
}
