// Stand-in for Minecraft's SnowLayerBlock: one to eight layers, resting on a full solid block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);

    public SnowLayerBlock(Properties properties) {
        super(properties, LAYERS);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).canOcclude();
    }
}
