// Stand-in for Minecraft's Registries: the keys of the registries the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>("minecraft:root", "minecraft:block");
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>("minecraft:root", "minecraft:item");
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE =
            new ResourceKey<>("minecraft:root", "minecraft:block_entity_type");
    public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE =
            new ResourceKey<>("minecraft:root", "minecraft:particle_type");
}
