// Stand-in for Minecraft's PitcherCropBlock, which is not a CropBlock; the stand-in places none.
package net.minecraft.world.level.block;

public class PitcherCropBlock extends Block {
    public PitcherCropBlock(Properties properties) {
        super(properties);
    }
}
