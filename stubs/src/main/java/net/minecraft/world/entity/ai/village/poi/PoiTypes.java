// Stand-in for Minecraft's PoiTypes, written from the mod's calls.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.resources.ResourceKey;

public class PoiTypes {
    public static final ResourceKey<PoiType> LIGHTNING_ROD =
            new ResourceKey<>("minecraft:point_of_interest_type", "minecraft:lightning_rod");
}
