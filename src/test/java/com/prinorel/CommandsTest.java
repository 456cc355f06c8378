/*
 * Tests the mod's registrations and its command roots (season, pogoda weather and catastrophe),
 * run through the host as the console unless a source is given. The cases check return values, 1
 * when a command succeeds and 0 when it refuses. They also check the lines written to the shared
 * CONSOLE list, which TestGame empties on each start.
 */
package com.prinorel;

import static com.prinorel.TestGame.CONSOLE;
import static com.prinorel.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void hostLoadsTheModWithItsRegistrationsAndConfig() {
        TestGame.start("general.daysPerSeason = 7");
        // Looks each object up by its pogoda id, then checks that the block item and the block
        // entity type are the same objects the mod holds.
        var turret = BuiltInRegistries.BLOCK.get("pogoda:fire_extinguisher_turret");
        assertInstanceOf(FireExtinguisherTurretBlock.class, turret);
        assertSame(turret, ((BlockItem) BuiltInRegistries.ITEM.get("pogoda:fire_extinguisher_turret")).getBlock());
        assertSame(ModBlockEntities.FIRE_EXTINGUISHER_TURRET.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.get("pogoda:fire_extinguisher_turret"));
        assertInstanceOf(FireExtinguisherItem.class, BuiltInRegistries.ITEM.get("pogoda:fire_extinguisher"));
        assertSame(ModParticles.SNOWFALL.get(), BuiltInRegistries.PARTICLE_TYPE.get("pogoda:snowfall"));
        // The value passed to start is read back, so the config file is loaded before the test
        // body runs.
        assertEquals(7, Config.DAYS_PER_SEASON.get());
    }

    @Test
    void seasonShowsSeasonDayAndDaysLeft() {
        ServerLevel level = TestGame.start();
        // Day 34 at tick 100: with 30-day seasons summer starts on day 30, so this is summer day 5
        // of 30 with 25 days left.
        level.setDayTime(24000L * 34 + 100);
        assertEquals(1, HOST.command("season"));
        assertEquals(List.of("Season: Summer, day 5 of 30 (25 days left)"), CONSOLE);
    }

    @Test
    void seasonSetMovesIntoTheSeasonKeepingDayAndTime() {
        ServerLevel level = TestGame.start();
        level.setDayTime(24000L * 4 + 500);
        assertEquals(1, HOST.command("season set winter"));
        // Winter begins on day 90, so the day within the season (4) and the time of day (500)
        // carry over to 24000 × 94 + 500.
        assertEquals(24000L * (90 + 4) + 500, level.getDayTime());
        assertEquals("Season set to Winter", CONSOLE.get(0));

        // The Cyrillic names and the alias fall resolve to the same seasons as the English names.
        HOST.command("season set лето");
        assertEquals(Season.SUMMER, SeasonTracker.getSeason(HOST.server));
        HOST.command("season set зима");
        assertEquals(Season.WINTER, SeasonTracker.getSeason(HOST.server));
        HOST.command("season set fall");
        assertEquals(Season.AUTUMN, SeasonTracker.getSeason(HOST.server));

        CONSOLE.clear();
        assertEquals(0, HOST.command("season set foo"));
        assertEquals(List.of("Unknown season: foo"), CONSOLE);
        // A source built with 0 is refused: the command returns 0 and the season stays autumn from
        // the previous step.
        assertEquals(0, HOST.command(new CommandSourceStack(HOST.server, 0), "season set winter"));
        assertEquals(Season.AUTUMN, SeasonTracker.getSeason(HOST.server));
    }

    @Test
    void pogodaWeatherSetsEachWeatherAndRefusesUnknownTypes() {
        ServerLevel level = TestGame.start();
        // Completing the prefix s offers snow and no other weather type.
        assertEquals(List.of("snow"), HOST.complete("pogoda weather s"));

        HOST.command("pogoda weather thunder");
        assertTrue(level.isThundering());
        HOST.command("pogoda weather clear");
        assertFalse(level.isRaining());
        HOST.command("pogoda weather rain");
        assertTrue(level.isRaining() && !level.isThundering());
        HOST.command("pogoda weather snow");
        assertTrue(WeatherScheduler.isSnowing());
        // Starting a dry storm ends the snow, so the two are never active together here.
        HOST.command("pogoda weather drystorm");
        assertTrue(WeatherScheduler.isDryStormActive() && !WeatherScheduler.isSnowing());
        HOST.command("pogoda weather firerain");
        assertTrue(FireManager.isFireRainActive());
        HOST.command("pogoda weather destruction");
        assertTrue(CatastropheManager.isStormOfDestructionActive());
        // Stops the storm started just above so it does not carry into the refusal checks.
        HOST.command("catastrophe stop");

        CONSOLE.clear();
        assertEquals(0, HOST.command("pogoda weather hail"));
        assertEquals(List.of("Unknown weather type: hail"), CONSOLE);
        assertEquals(0, HOST.command(new CommandSourceStack(HOST.server, 0), "pogoda weather rain"));
    }

    @Test
    void catastropheReportsStartsAndStopsTheStorm() {
        ServerLevel level = TestGame.start();
        HOST.command("catastrophe");
        HOST.command("catastrophe destruction");
        assertTrue(level.isThundering());
        HOST.command("catastrophe");
        HOST.command("catastrophe stop");
        HOST.command("catastrophe");
        // The console holds one line per command, plus the chat broadcast when the storm begins;
        // stopping the storm also ends its rain.
        assertEquals(List.of("No catastrophe is active", "[Chat] A Storm of Destruction has begun!",
                "Active catastrophe: Storm of Destruction", "All catastrophes stopped", "No catastrophe is active"), CONSOLE);
        assertFalse(level.isRaining());
    }
}
