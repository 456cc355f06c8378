// Stand-in for NeoForge's CropGrowEvent: Pre may refuse a random-tick growth; Post carries the grown state.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class CropGrowEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected CropGrowEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public static class Pre extends CropGrowEvent {
        private Result result = Result.DEFAULT;

        public Pre(Level level, BlockPos pos, BlockState state) {
            super(level, pos, state);
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /**
         * NeoForge's Result also has GROW, which forces growth; this stub has no such value.
         */
        public enum Result {
            DEFAULT, DO_NOT_GROW
        }
    }

    /**
     * Lacks NeoForge's getOriginalState, the state before growing.
     */
    public static class Post extends CropGrowEvent {
        public Post(Level level, BlockPos pos, BlockState state) {
            super(level, pos, state);
        }
    }
}
