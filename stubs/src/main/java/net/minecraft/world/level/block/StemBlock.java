// Stand-in for Minecraft's StemBlock: ages 0 to 7, on the same property as crops; the level's random ticks grow it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends Block {
    public static final IntegerProperty AGE = CropBlock.AGE;

    public StemBlock(Properties properties) {
        super(properties, AGE);
    }
}
