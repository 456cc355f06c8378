package com.prinorel;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point that NeoForge constructs on both sides: registers the content on the mod bus, the common
 * config, and one instance of each game-bus handler.
 */
@Mod("pogoda")
public class Pogoda {
    public static final Logger LOGGER = LoggerFactory.getLogger("pogoda");

    public Pogoda(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);

        // Common, so the client reads the fog values from the same file.
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        NeoForge.EVENT_BUS.register(new SeasonTracker());
        NeoForge.EVENT_BUS.register(new WeatherScheduler());
        NeoForge.EVENT_BUS.register(new FireManager());
        NeoForge.EVENT_BUS.register(new FrostManager());
        NeoForge.EVENT_BUS.register(new CatastropheManager());
        NeoForge.EVENT_BUS.register(new CropGrowthHandler());
        NeoForge.EVENT_BUS.register(new PogodaCommands());
    }
}
