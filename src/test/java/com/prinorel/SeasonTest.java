/*
 * Tests season changes driven by day time, the chat announcement and the setting that turns it
 * off, and the Season.byDayTime mapping, including wrap-around and negative times.
 */
package com.prinorel;

import static com.prinorel.TestGame.CONSOLE;
import static com.prinorel.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class SeasonTest {

    @Test
    void seasonsFollowDayTimeAndEachChangeIsAnnounced() {
        ServerLevel level = TestGame.start("general.daysPerSeason = 1");
        // Ten ticks before day 1. With one-day seasons, summer begins at tick 24000, so 9 ticks
        // show nothing and 2 more bring the announcement.
        level.setDayTime(23990);
        HOST.tick(9);
        assertEquals(List.of(), CONSOLE);
        HOST.tick(2);
        assertEquals(List.of("[Chat] Summer has come."), CONSOLE);
        assertEquals(Season.SUMMER, SeasonTracker.getSeason(HOST.server));

        TestGame.start("general.daysPerSeason = 1", "general.announceSeasonChange = false");
        HOST.tick(24000);
        assertFalse(CONSOLE.contains("[Chat] Summer has come."));
    }

    @Test
    void dayTimeMapsToSeasonsInACycleThatWraps() {
        // With 10-day seasons one cycle is 40 days: the tick before day 10 is spring, day 10 is
        // summer, day 35 is winter and day 40 is spring again.
        assertEquals(Season.SPRING, Season.byDayTime(24000L * 10 - 1, 10));
        assertEquals(Season.SUMMER, Season.byDayTime(24000L * 10, 10));
        assertEquals(Season.WINTER, Season.byDayTime(24000L * 35, 10));
        assertEquals(Season.SPRING, Season.byDayTime(24000L * 40, 10));
        // Time -1 maps to the end of the previous cycle, which is winter.
        assertEquals(Season.WINTER, Season.byDayTime(-1, 10));
        assertEquals(Season.SPRING, Season.WINTER.next());
    }
}
