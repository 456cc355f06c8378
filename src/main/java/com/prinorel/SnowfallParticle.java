/*
 * A snowflake particle that falls at a steady speed, since friction 1 and gravity 0 leave its
 * vertical velocity unchanged. Each tick it picks up a small random horizontal push that is then
 * damped, and it expires a few ticks after touching the ground.
 */
package com.prinorel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

/** Простая снежинка. Медленно опускается, дрейфуя по ветру. */
public class SnowfallParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    SnowfallParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.friction = 1.0F;
        this.gravity = 0.0F;
        // Lifetime is 100 to 179 ticks.
        this.lifetime = 100 + this.random.nextInt(80);

        this.xd = (this.random.nextDouble() - 0.5) * 0.02;
        // Falls at 0.04 to 0.08 blocks per tick.
        this.yd = -(0.04 + this.random.nextDouble() * 0.04);
        this.zd = (this.random.nextDouble() - 0.5) * 0.02;

        // Size ranges from 0.09 to 0.15.
        this.quadSize = 0.12F * (0.75F + this.random.nextFloat() * 0.5F);
        this.setSpriteFromAge(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    @Override
    public void tick() {
        super.tick();
        this.setSpriteFromAge(sprites);

        // Небольшой горизонтальный дрейф
        this.xd += (this.random.nextDouble() - 0.5) * 0.006;
        this.zd += (this.random.nextDouble() - 0.5) * 0.006;
        // Damping by 0.95 after jitter of up to ±0.003 keeps the drift bounded, at most about
        // 0.057 per axis.
        this.xd *= 0.95;
        this.zd *= 0.95;

        if (this.onGround) {
            // Landing moves the particle's age forward to at most 4 ticks before its lifetime
            // ends, so it vanishes shortly after touching down.
            this.age = Math.max(this.age, this.lifetime - 4);
        }
    }
}
