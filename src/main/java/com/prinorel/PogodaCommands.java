/*
 * Registers three command trees: /season to show or set the season, /pogoda weather to force a
 * weather type, and /catastrophe to show status, summon the storm of destruction or stop
 * catastrophes. The changing subcommands require permission level 2, while plain /season and
 * /catastrophe are open to everyone. Every handler acts on the overworld, whatever the sender's
 * dimension, and hands the work to the season, weather, fire and catastrophe helpers. The season
 * is changed by rewriting the overworld day time, because Season derives it from that value.
 * Handlers return 1 on success and 0 on unrecognised input.
 */
package com.prinorel;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class PogodaCommands {

    /**
     * Used only for tab suggestions; parseSeason also accepts the Russian names and "fall".
     */
    private static final List<String> SEASON_NAMES = List.of("spring", "summer", "autumn", "winter");
    /**
     * Suggestions only; any other word still reaches setWeather, which rejects it in its default
     * branch.
     */
    private static final List<String> WEATHER_NAMES = List.of("clear", "rain", "thunder", "drystorm", "destruction", "snow", "firerain");

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.literal("season")
                .executes(ctx -> showSeason(ctx.getSource()))
                .then(Commands.literal("set")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("season", StringArgumentType.greedyString())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(SEASON_NAMES, builder))
                                .executes(ctx -> setSeason(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "season"))))));

        dispatcher.register(Commands.literal("pogoda")
                .then(Commands.literal("weather")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("weather", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(WEATHER_NAMES, builder))
                                .executes(ctx -> setWeather(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "weather"))))));

        dispatcher.register(Commands.literal("catastrophe")
                .executes(ctx -> catastropheStatus(ctx.getSource()))
                .then(Commands.literal("destruction")
                        .requires(src -> src.hasPermission(2))
                        .executes(ctx -> summonDestruction(ctx.getSource())))
                .then(Commands.literal("stop")
                        .requires(src -> src.hasPermission(2))
                        .executes(ctx -> stopCatastrophes(ctx.getSource()))));
    }

    private static int catastropheStatus(CommandSourceStack src) {
        if (CatastropheManager.isStormOfDestructionActive()) {
            src.sendSuccess(() -> Component.translatable("command.pogoda.catastrophe.active",
                    Component.translatable("catastrophe.pogoda.destruction")), false);
        } else {
            src.sendSuccess(() -> Component.translatable("command.pogoda.catastrophe.none"), false);
        }
        return 1;
    }

    private static int summonDestruction(CommandSourceStack src) {
        ServerLevel level = src.getServer().overworld();
        RandomSource random = level.random;
        // Both bounds are raised to at least 200 and 201; for example config values of 100 and 150
        // give a duration between 200 and 201 ticks inclusive.
        int duration = Mth.randomBetweenInclusive(random, Math.max(200, Config.CATASTROPHE_DURATION_MIN.get()), Math.max(201, Config.CATASTROPHE_DURATION_MAX.get()));
        CatastropheManager.startStormOfDestruction(level, duration);
        return 1;
    }

    private static int stopCatastrophes(CommandSourceStack src) {
        CatastropheManager.stopAll(src.getServer().overworld());
        // Passing true also reports the stop to other operators.
        src.sendSuccess(() -> Component.translatable("command.pogoda.catastrophe.stop"), true);
        return 1;
    }

    private static int setWeather(CommandSourceStack src, String type) {
        MinecraftServer server = src.getServer();
        ServerLevel level = server.overworld();
        RandomSource random = level.random;
        int defaultDuration = 6000;
        // Lowercasing with Locale.ROOT lets "RAIN" or "Rain" match whatever the default locale is.
        switch (type.toLowerCase(Locale.ROOT)) {
            case "clear" -> {
                WeatherScheduler.stopWeatherEffects();
                // Clears rain and thunder and sets a random clear spell of 12000 to 36000 ticks.
                level.setWeatherParameters(Mth.randomBetweenInclusive(random, 12000, 36000), 0, false, false);
            }
            case "rain" -> {
                // The scheduler is told about the forced vanilla weather before the level's
                // weather is set, with the same 6000-tick duration.
                WeatherScheduler.forceVanillaWeather(defaultDuration);
                level.setWeatherParameters(0, defaultDuration, true, false);
            }
            case "thunder" -> {
                WeatherScheduler.forceVanillaWeather(defaultDuration);
                level.setWeatherParameters(0, defaultDuration, true, true);
            }
            // Dry storm and snowfall each run for a random 2400 to 6000 ticks.
            case "drystorm" -> WeatherScheduler.startDryStorm(Mth.randomBetweenInclusive(random, 2400, 6000));
            case "destruction" -> {
                int duration = Mth.randomBetweenInclusive(random, Math.max(200, Config.CATASTROPHE_DURATION_MIN.get()), Math.max(201, Config.CATASTROPHE_DURATION_MAX.get()));
                CatastropheManager.startStormOfDestruction(level, duration);
            }
            case "snow" -> WeatherScheduler.startSnowfall(Mth.randomBetweenInclusive(random, 2400, 6000));
            case "firerain" -> FireManager.startFireRainManually(level);
            // Returns 0 before the success message, so unknown types produce only the failure.
            default -> {
                src.sendFailure(Component.translatable("command.pogoda.weather.unknown", type));
                return 0;
            }
        }
        // Echoes the raw typed string, not the lowercased form.
        src.sendSuccess(() -> Component.translatable("command.pogoda.weather.set", type), true);
        return 1;
    }

    private static int showSeason(CommandSourceStack src) {
        MinecraftServer server = src.getServer();
        Season season = SeasonTracker.getSeason(server);
        int day = SeasonTracker.getDayOfSeason(server);
        int daysPerSeason = Config.DAYS_PER_SEASON.get();
        src.sendSuccess(() -> Component.translatable("command.pogoda.season.current",
                Component.translatable(season.translationKey()), day + 1, daysPerSeason, daysPerSeason - day - 1), false);
        return 1;
    }

    private static int setSeason(CommandSourceStack src, String name) {
        Season target = parseSeason(name);
        if (target == null) {
            src.sendFailure(Component.translatable("command.pogoda.season.unknown", name));
            return 0;
        }
        ServerLevel level = src.getServer().overworld();
        long dayTime = level.getDayTime();
        // floorDiv and floorMod keep the day, day of season and tick of day non-negative for
        // negative day times.
        long day = Math.floorDiv(dayTime, SeasonTracker.TICKS_PER_DAY);
        long daysPerSeason = Config.DAYS_PER_SEASON.get();
        long dayOfSeason = Math.floorMod(day, daysPerSeason);
        long tickOfDay = Math.floorMod(dayTime, SeasonTracker.TICKS_PER_DAY);

        // Keeps the day of season and tick of day but places the result in the first four-season
        // cycle, so day time can move backwards: with 8 days per season, day 35 (spring, day of
        // season 3) set to SUMMER becomes day 11.
        long newDay = target.ordinal() * daysPerSeason + dayOfSeason;
        level.setDayTime(newDay * SeasonTracker.TICKS_PER_DAY + tickOfDay);
        src.sendSuccess(() -> Component.translatable("command.pogoda.season.set",
                Component.translatable(target.translationKey())), true);
        return 1;
    }

    /**
     * Returns null for unknown names; setSeason checks for this before touching the world.
     */
    private static Season parseSeason(String raw) {
        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "spring", "весна" -> Season.SPRING;
            case "summer", "лето" -> Season.SUMMER;
            case "autumn", "fall", "осень" -> Season.AUTUMN;
            case "winter", "зима" -> Season.WINTER;
            default -> null;
        };
    }
}
