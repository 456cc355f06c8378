/*
 * Registers the pogoda particle types, holding one type, snowfall.
 */
package com.prinorel;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "pogoda");

    /** Snowfall particle type. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SNOWFALL =
            PARTICLE_TYPES.register("snowfall", () -> new SimpleParticleType(false));

    /**
     * Only static registrations live here, so the class is never instantiated.
     */
    private ModParticles() {}
}
