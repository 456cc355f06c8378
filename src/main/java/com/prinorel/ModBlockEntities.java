/*
 * Registers the turret's block entity type in the pogoda namespace, bound to the turret block as
 * its only valid block. The block is looked up inside the supplier, so the lookup happens during
 * registration, not when this class loads.
 */
package com.prinorel;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "pogoda");

    public static final Supplier<BlockEntityType<FireExtinguisherTurretBlockEntity>> FIRE_EXTINGUISHER_TURRET =
            BLOCK_ENTITIES.register("fire_extinguisher_turret",
                    () -> new BlockEntityType<>(
                            FireExtinguisherTurretBlockEntity::new,
                            Set.of(ModBlocks.FIRE_EXTINGUISHER_TURRET.get()),
                            null));
}
