/*
 * Declares the pogoda blocks and items: the turret block, its block item and the hand-held
 * extinguisher. Each field is a deferred holder whose supplier runs only when its register is
 * processed; get() yields the instance after that. The turret item is built from the block holder,
 * so it refers to the same block.
 */
package com.prinorel;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("pogoda");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("pogoda");

    /**
     * Hardness 2.0 and blast resistance 6.0; noOcclusion keeps neighbouring faces drawn next to
     * this block.
     */
    public static final DeferredBlock<FireExtinguisherTurretBlock> FIRE_EXTINGUISHER_TURRET =
            BLOCKS.register("fire_extinguisher_turret",
                    () -> new FireExtinguisherTurretBlock(BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_RED)
                            .strength(2.0f, 6.0f)
                            .sound(SoundType.METAL)
                            .noOcclusion()));

    public static final DeferredItem<BlockItem> FIRE_EXTINGUISHER_TURRET_ITEM =
            ITEMS.registerSimpleBlockItem("fire_extinguisher_turret", FIRE_EXTINGUISHER_TURRET);

    /** Hold-to-douse hand item, separate from the automatic turret. */
    public static final DeferredItem<Item> FIRE_EXTINGUISHER =
            ITEMS.register("fire_extinguisher",
                    () -> new FireExtinguisherItem(new Item.Properties().stacksTo(1)));

    /**
     * Only static registrations live here, so the class is never instantiated.
     */
    private ModBlocks() {}
}
