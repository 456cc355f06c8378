/*
 * Four-season cycle derived from world day time: ticks become days, days become blocks of
 * daysPerSeason, and the block index wraps onto the four constants. Translation keys are built
 * from the lowercased constant name.
 */
package com.prinorel;

import java.util.Locale;

public enum Season {
    SPRING, SUMMER, AUTUMN, WINTER;

    public static final Season[] ALL = values();

    public Season next() {
        return ALL[(ordinal() + 1) % ALL.length];
    }

    public static Season byIndex(int index) {
        return ALL[Math.floorMod(index, ALL.length)];
    }

    public static Season byDayTime(long dayTime, int daysPerSeason) {
        long day = Math.floorDiv(dayTime, SeasonTracker.TICKS_PER_DAY);
        // Math.max avoids dividing by zero; day time 600000 with 8 days per season gives day 25,
        // block 3, which is WINTER.
        long seasonBlock = Math.floorDiv(day, Math.max(1, daysPerSeason));
        return byIndex(Math.floorMod(seasonBlock, ALL.length));
    }

    public String translationKey() {
        return "season.pogoda." + name().toLowerCase(Locale.ROOT);
    }

    public String announcementKey() {
        return "message.pogoda.season." + name().toLowerCase(Locale.ROOT);
    }
}
