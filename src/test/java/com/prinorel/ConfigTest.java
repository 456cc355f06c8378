/*
 * Tests the common config file in the host's game directory. Deleting it makes a restart write
 * every section with defaults and comments, and an edited value is read on the next restart. A
 * value that is out of range or of the wrong type falls back to its default, and the default is
 * written back to the file.
 */
package com.prinorel;

import static com.prinorel.TestGame.CONSOLE;
import static com.prinorel.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void aMissingFileIsWrittenWithDefaultsAndAnEditedOneIsRead() throws Exception {
        Files.delete(TestGame.configFile());
        TestGame.restart();
        String written = Files.readString(TestGame.configFile());
        for (String section : new String[] {"general", "weather", "fire", "crops", "fog", "catastrophe", "turret", "frost"}) {
            assertTrue(written.contains("[" + section + "]"), section);
        }
        assertTrue(written.contains("#Length of one season in in-game days (full cycle = 4x this)\n\tdaysPerSeason = 30"));

        Files.writeString(TestGame.configFile(), written.replace("daysPerSeason = 30", "daysPerSeason = 2"));
        TestGame.restart();
        HOST.command("season");
        // 48000 ticks are two days, the whole two-day spring, so summer's announcement follows the
        // first line, which still shows spring day 1.
        HOST.tick(48000);
        assertEquals("Season: Spring, day 1 of 2 (1 days left)", CONSOLE.get(0));
        assertTrue(CONSOLE.contains("[Chat] Summer has come."));
    }

    @Test
    void aValueOutOfRangeFallsBackToItsDefaultAndIsCorrected() throws Exception {
        TestGame.start("general.daysPerSeason = 0", "fog.fogFarPlane = \"far\"");
        assertEquals(30, Config.DAYS_PER_SEASON.get());
        // The text given for fogFarPlane is not a number, so the default of 7 is used.
        assertEquals(7, Config.FOG_FAR_PLANE.get());
        assertTrue(Files.readString(TestGame.configFile()).contains("daysPerSeason = 30"));
    }
}
