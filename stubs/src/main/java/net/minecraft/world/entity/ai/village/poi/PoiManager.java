// Stand-in for Minecraft's PoiManager: the only points of interest are the lightning rods placed in the level.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private static final Holder<PoiType> LIGHTNING_ROD = key -> key.equals(PoiTypes.LIGHTNING_ROD);

    private final Supplier<Stream<BlockPos>> lightningRods;

    public PoiManager(Supplier<Stream<BlockPos>> lightningRods) {
        this.lightningRods = lightningRods;
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> typePredicate, Predicate<BlockPos> posFilter,
                                          BlockPos pos, int distance, Occupancy occupancy) {
        // Only lightning rods are known and occupancy is ignored, while Minecraft tracks every
        // registered point-of-interest type.
        if (!typePredicate.test(LIGHTNING_ROD)) {
            return Optional.empty();
        }
        return lightningRods.get()
                .filter(rod -> rod.distSqr(pos) <= (double) distance * distance)
                .filter(posFilter)
                .min(Comparator.comparingDouble(rod -> rod.distSqr(pos)));
    }

    public enum Occupancy {
        ANY
    }
}
