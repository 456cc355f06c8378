// Stand-in for Minecraft's TextureSheetParticle: a particle that shows one sprite of its set; a sprite is named
// by its texture id.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected float quadSize = 0.1F;
    protected String sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) {
            sprite = sprites.get(age, lifetime);
        }
    }

    public String getSprite() {
        return sprite;
    }
}
