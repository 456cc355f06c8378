// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean blocksMotion() {
        return block.hasCollision();
    }

    /** True for a full solid block, such as one that snow or fire can rest on. */
    public boolean canOcclude() {
        return block.canOcclude();
    }

    public FluidState getFluidState() {
        // Water is always a source here; in Minecraft, levels above 0 flow and waterlogged blocks
        // hold water.
        return new FluidState(block != Blocks.WATER, block == Blocks.WATER);
    }

    public boolean canSurvive(Level level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public boolean hasProperty(IntegerProperty property) {
        return values.containsKey(property);
    }

    /**
     * An absent property gives null here and setValue adds it; Minecraft throws in both cases.
     */
    public Integer getValue(IntegerProperty property) {
        return values.get(property);
    }

    public BlockState setValue(IntegerProperty property, int value) {
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
}
