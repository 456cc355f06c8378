// Stand-in for Minecraft's Block: its default state holds each property at its least value.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    /**
     * Minecraft takes state properties from createBlockStateDefinition, not from constructor
     * arguments.
     */
    public Block(Properties properties, IntegerProperty... stateProperties) {
        super(properties);
        Map<IntegerProperty, Integer> values = new HashMap<>();
        for (IntegerProperty property : stateProperties) {
            values.put(property, property.getMin());
        }
        this.defaultState = new BlockState(this, values);
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public boolean canOcclude() {
        return canOcclude;
    }

    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }
}
