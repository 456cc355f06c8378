// Stand-in for NeoForge's ViewportEvent: the fog distances and colour of one frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Gives no renderer, camera or partial tick, unlike NeoForge's ViewportEvent.
 */
public abstract class ViewportEvent extends Event {
    /** Cancelled, it makes the frame use the distances set on it. */
    public static class RenderFog extends ViewportEvent implements ICancellableEvent {
        /**
         * NeoForge's RenderFog also carries the fog mode and fog shape.
         */
        private float nearPlaneDistance;
        private float farPlaneDistance;

        public RenderFog(float nearPlaneDistance, float farPlaneDistance) {
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public void setNearPlaneDistance(float distance) {
            nearPlaneDistance = distance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFarPlaneDistance(float distance) {
            farPlaneDistance = distance;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
