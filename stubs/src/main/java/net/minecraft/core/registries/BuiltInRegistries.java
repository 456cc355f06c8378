// Stand-in for Minecraft's BuiltInRegistries: the registries the host fills, in registration order.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();
    /** Blocks, items, then the rest, as NeoForge fires registration. */
    public static final Map<ResourceKey<? extends Registry<?>>, Registry<?>> REGISTRY = new LinkedHashMap<>();

    static {
        // Only these four registries exist here; the real root registry holds every built-in
        // registry.
        REGISTRY.put(Registries.BLOCK, BLOCK);
        REGISTRY.put(Registries.ITEM, ITEM);
        REGISTRY.put(Registries.BLOCK_ENTITY_TYPE, BLOCK_ENTITY_TYPE);
        REGISTRY.put(Registries.PARTICLE_TYPE, PARTICLE_TYPE);
    }
}
