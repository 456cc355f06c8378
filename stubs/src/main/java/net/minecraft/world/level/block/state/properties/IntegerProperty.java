// Stand-in for Minecraft's IntegerProperty: a whole-number block state property; its least value is the default.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty {
    private final int min;

    private IntegerProperty(int min) {
        this.min = min;
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(min);
    }

    public int getMin() {
        return min;
    }
}
