// Stand-in for Minecraft's EntityType, written from the mod's calls.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new);

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) {
        this.factory = factory;
    }

    /**
     * Never null here; Minecraft's gives null for disabled features.
     */
    public T create(Level level) {
        return factory.apply(level);
    }
}
