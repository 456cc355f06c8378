// Stand-in for Minecraft's BlockBehaviour: a block's properties; only collision and full faces are modelled.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final boolean canOcclude;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.canOcclude = properties.canOcclude;
    }

    public static class Properties {
        private boolean hasCollision = true;
        private boolean canOcclude = true;

        public static Properties of() {
            return new Properties();
        }

        /**
         * mapColor, strength and sound ignore their arguments, which Minecraft stores on the
         * block.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }
    }
}
