// Stand-in for Minecraft's Blocks: the blocks the mod names and the few that jobs need as input.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.of().noCollission());
    public static final Block DIRT = new Block(Properties.of());
    /**
     * Plain blocks here; Minecraft's fire is a FireBlock and water a LiquidBlock.
     */
    public static final Block FIRE = new Block(Properties.of().noCollission());
    public static final Block WATER = new Block(Properties.of().noCollission());
    public static final Block ICE = new Block(Properties.of());
    public static final Block SNOW = new SnowLayerBlock(Properties.of().noOcclusion());
    public static final Block WHEAT = new CropBlock(Properties.of().noCollission());
    public static final Block PUMPKIN_STEM = new StemBlock(Properties.of().noCollission());
    public static final Block LIGHTNING_ROD = new LightningRodBlock(Properties.of().noOcclusion());
}
