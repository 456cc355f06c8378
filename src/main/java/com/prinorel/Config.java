/*
 * Defines every tunable value of the mod in one NeoForge ModConfigSpec and builds it. The static
 * block walks a single builder and opens a named section with push and closes it with pop for each
 * group (general, weather, fire, crops, fog, catastrophe, turret, frost). Each value is defined
 * with its key, default and allowed range. The builder is turned into SPEC last. Handlers such as
 * CatastropheManager and CropGrowthHandler read the values through get() on each use, so an edited
 * config takes effect on their next check.
 */
package com.prinorel;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All tunable parameters of the season system live here.
 *
 * Weather chances are rolled every {@link #WEATHER_CHECK_INTERVAL} ticks,
 * so the resulting per-day probability depends on the check interval.
 *
 * All durations are in ticks (20 ticks = 1 second, 24000 = one Minecraft day).
 */
public final class Config {
    /**
     * Static field initializers run before the static block, so the builder already exists when
     * the block starts defining values. It is only used during class initialization.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ---- general ----
    public static final ModConfigSpec.IntValue DAYS_PER_SEASON;
    /**
     * Boolean key announceSeasonChange in the general section, with a default of true.
     */
    public static final ModConfigSpec.BooleanValue ANNOUNCE_SEASON_CHANGE;

    // ---- weather ----
    public static final ModConfigSpec.IntValue WEATHER_CHECK_INTERVAL;
    /**
     * Autumn rain probability per check, 0.0 to 1.0, with a default of 0.08.
     */
    public static final ModConfigSpec.DoubleValue AUTUMN_RAIN_CHANCE;
    /**
     * Probability in the range 0.0 to 1.0, with a default of 0.45.
     */
    public static final ModConfigSpec.DoubleValue AUTUMN_THUNDER_CHANCE;
    /**
     * The min and max durations each accept 20 to 24000 ticks on their own, with defaults of 4000
     * and 12000.
     */
    public static final ModConfigSpec.IntValue AUTUMN_RAIN_MIN;
    public static final ModConfigSpec.IntValue AUTUMN_RAIN_MAX;
    public static final ModConfigSpec.DoubleValue WINTER_PRECIP_CHANCE;
    public static final ModConfigSpec.IntValue WINTER_PRECIP_MIN;
    public static final ModConfigSpec.IntValue WINTER_PRECIP_MAX;
    public static final ModConfigSpec.DoubleValue DRY_STORM_CHANCE;
    public static final ModConfigSpec.IntValue DRY_STORM_DURATION_MIN;
    public static final ModConfigSpec.IntValue DRY_STORM_DURATION_MAX;
    /**
     * Accepted range is 10 to 1200 ticks, with a default of 200, which is 10 seconds.
     */
    public static final ModConfigSpec.IntValue DRY_STORM_STRIKE_INTERVAL;
    public static final ModConfigSpec.IntValue DRY_STORM_STRIKE_RADIUS;
    /**
     * A value of 0 is allowed, and the section text describes it as turning the visual snowfall
     * off.
     */
    public static final ModConfigSpec.IntValue WINTER_SNOW_PARTICLE_COUNT;
    public static final ModConfigSpec.IntValue WINTER_SNOW_PARTICLE_RADIUS;

    // ---- fire ----
    public static final ModConfigSpec.BooleanValue FIRE_ENABLED;
    public static final ModConfigSpec.IntValue FIRE_CHECK_INTERVAL;
    /**
     * Count of burning fires that triggers the extinguishing rain, 1 to 100000, with a default of
     * 40.
     */
    public static final ModConfigSpec.IntValue FIRE_RAIN_THRESHOLD;
    public static final ModConfigSpec.IntValue FIRE_RAIN_MIN;
    public static final ModConfigSpec.IntValue FIRE_RAIN_MAX;

    // ---- crops ----
    public static final ModConfigSpec.BooleanValue CROP_SEASONS_ENABLED;
    /**
     * CropGrowthHandler turns this factor f into a chance of 1 - 1/f to cancel a growth attempt.
     * The default of 1.5 cancels about 1 in 3, and 10.0 cancels 9 in 10.
     */
    public static final ModConfigSpec.DoubleValue CROP_WINTER_SLOWER;
    /**
     * CropGrowthHandler adds one extra stage with probability f - 1. The default of 1.5 gives 50%,
     * and any value of 2.0 or more adds the stage on every growth, so growth at most doubles.
     */
    public static final ModConfigSpec.DoubleValue CROP_SPRING_FASTER;

    // ---- fog ----
    public static final ModConfigSpec.BooleanValue FOG_ENABLED;
    /**
     * Together with the end tick this forms a window that can wrap past midnight. The defaults
     * 21000 and 5000 cover 3:00 to 11:00.
     */
    public static final ModConfigSpec.IntValue FOG_START_TICK;
    /**
     * The range goes up to 24000, while the start tick stops at 23999.
     */
    public static final ModConfigSpec.IntValue FOG_END_TICK;
    public static final ModConfigSpec.IntValue FOG_FAR_PLANE;
    /**
     * Range is 0 to 256 blocks, with a default of 5, two blocks short of the default far plane of
     * 7.
     */
    public static final ModConfigSpec.IntValue FOG_NEAR_PLANE;
    public static final ModConfigSpec.IntValue FOG_FADE_TICKS;

    // ---- catastrophes ----
    public static final ModConfigSpec.BooleanValue CATASTROPHE_ENABLED;
    /**
     * Probability per roll. CatastropheManager rolls it once per weatherCheckInterval ticks while
     * no storm is active. With an interval of 100 and a chance of 0.0001, the expected wait is
     * 1,000,000 ticks.
     */
    public static final ModConfigSpec.DoubleValue CATASTROPHE_CHANCE;
    /**
     * The range already starts at 200, which matches the lower clamp CatastropheManager applies.
     */
    public static final ModConfigSpec.IntValue CATASTROPHE_DURATION_MIN;
    public static final ModConfigSpec.IntValue CATASTROPHE_DURATION_MAX;
    /**
     * Accepted range is 10 to 24000 ticks. CatastropheManager also clamps the value to at least
     * 10.
     */
    public static final ModConfigSpec.IntValue CATASTROPHE_STRIKE_INTERVAL;
    /**
     * Half-width of the square sampled around each player, 8 to 128 blocks.
     */
    public static final ModConfigSpec.IntValue CATASTROPHE_STRIKE_RADIUS;
    /**
     * Compared with squared horizontal distance to every player in the overworld. A value of 0
     * lets a strike land anywhere in the square.
     */
    public static final ModConfigSpec.IntValue CATASTROPHE_MIN_PLAYER_DISTANCE;
    /**
     * Passed as a float to the explosion at each strike. A lightning rod directly under the strike
     * point suppresses the explosion but not the bolt.
     */
    public static final ModConfigSpec.DoubleValue CATASTROPHE_EXPLOSION_POWER;

    // ---- fire extinguisher turret ----
    public static final ModConfigSpec.BooleanValue TURRET_ENABLED;
    /**
     * Search radius around the turret, 4 to 64 blocks, with a default of 25.
     */
    public static final ModConfigSpec.IntValue TURRET_RADIUS;
    public static final ModConfigSpec.IntValue TURRET_SCAN_INTERVAL;
    /**
     * Fire positions handled per tick while fighting, 1 to 64, with a default of 6.
     */
    public static final ModConfigSpec.IntValue TURRET_POWER;

    // ---- frost / melting ----
    public static final ModConfigSpec.BooleanValue FROST_ENABLED;
    public static final ModConfigSpec.IntValue FROST_INTERVAL;
    /**
     * Radius in blocks around each player, 8 to 256, with a default of 48.
     */
    public static final ModConfigSpec.IntValue FROST_RADIUS;
    public static final ModConfigSpec.IntValue FROST_ATTEMPTS;
    /**
     * The floor of 16 is higher than the floor for FROST_ATTEMPTS, and the default of 384 is six
     * times the freeze default of 64.
     */
    public static final ModConfigSpec.IntValue MELT_ATTEMPTS;
    /**
     * Chance in the range 0.0 to 1.0, with a default of 0.3.
     */
    public static final ModConfigSpec.DoubleValue WINTER_FREEZE_CHANCE;
    public static final ModConfigSpec.DoubleValue WINTER_SNOW_CHANCE;
    public static final ModConfigSpec.DoubleValue AUTUMN_FREEZE_CHANCE;
    /**
     * Chance in the range 0.0 to 1.0, with a default of 0.8, higher than the summer default of
     * 0.5.
     */
    public static final ModConfigSpec.DoubleValue SPRING_MELT_CHANCE;
    public static final ModConfigSpec.DoubleValue SUMMER_MELT_CHANCE;

    /**
     * Assigned only at the end of the static block, after every value has been defined on the
     * builder.
     */
    public static final ModConfigSpec SPEC;

    /**
     * The class holds only static values and is never instantiated.
     */
    private Config() {
    }

    static {
        // Each push opens a section that must be closed by the matching pop. A missing pop would
        // nest every later section inside this one.
        BUILDER.comment("General season settings").push("general");

        // The arguments are key, default, minimum and maximum.
        DAYS_PER_SEASON = BUILDER
                .comment("Length of one season in in-game days (full cycle = 4x this)")
                .defineInRange("daysPerSeason", 30, 1, 100000);

        ANNOUNCE_SEASON_CHANGE = BUILDER
                .comment("Announce season changes in chat")
                .define("announceSeasonChange", true);
        BUILDER.pop();

        // Passing several strings to comment writes several comment lines above the section.
        BUILDER.comment("Seasonal weather. Chances are rolled every weatherCheckInterval ticks",
                        "while it is not raining. Durations are in ticks (20 ticks = 1 second).")
                .push("weather");

        // A range of 20 to 24000 with a default of 100. CatastropheManager also uses it as its
        // chance-roll interval.
        WEATHER_CHECK_INTERVAL = BUILDER
                .defineInRange("weatherCheckInterval", 100, 20, 24000);

        AUTUMN_RAIN_CHANCE = BUILDER
                .comment("Autumn: chance of endless rain per check")
                .defineInRange("autumnRainChance", 0.08, 0.0, 1.0);
        AUTUMN_THUNDER_CHANCE = BUILDER
                .comment("Autumn: chance of thunderstorms")
                .defineInRange("autumnThunderChance", 0.45, 0.0, 1.0);
        // Minimum and maximum are validated separately, each within 20 to 24000.
        AUTUMN_RAIN_MIN = BUILDER.defineInRange("autumnRainDurationMin", 4000, 20, 24000);
        AUTUMN_RAIN_MAX = BUILDER.defineInRange("autumnRainDurationMax", 12000, 20, 24000);

        WINTER_PRECIP_CHANCE = BUILDER
                .comment("Winter: chance of snowfall per check")
                .defineInRange("winterPrecipChance", 0.15, 0.0, 1.0);
        WINTER_PRECIP_MIN = BUILDER.defineInRange("winterPrecipDurationMin", 4000, 20, 24000);
        WINTER_PRECIP_MAX = BUILDER.defineInRange("winterPrecipDurationMax", 12000, 20, 24000);

        DRY_STORM_CHANCE = BUILDER
                .comment("Summer: chance of a dry thunderstorm per check (lightning without rain)")
                .defineInRange("dryStormChance", 0.04, 0.0, 1.0);
        DRY_STORM_DURATION_MIN = BUILDER.defineInRange("dryStormDurationMin", 2400, 20, 24000);
        DRY_STORM_DURATION_MAX = BUILDER.defineInRange("dryStormDurationMax", 6000, 20, 24000);
        DRY_STORM_STRIKE_INTERVAL = BUILDER
                .comment("Ticks between lightning strikes during a storm")
                .defineInRange("dryStormStrikeInterval", 200, 10, 1200);
        DRY_STORM_STRIKE_RADIUS = BUILDER
                .comment("Lightning strikes within this radius around players")
                .defineInRange("dryStormStrikeRadius", 32, 8, 128);

        // Range is 0 to 500 particles, with a default of 25.
        WINTER_SNOW_PARTICLE_COUNT = BUILDER
                .comment("Winter: falling snow particles spawned around each player every",
                        "2 ticks while it snows (0 disables the visual snowfall).")
                .defineInRange("winterSnowParticleCount", 25, 0, 500);
        WINTER_SNOW_PARTICLE_RADIUS = BUILDER
                .comment("Winter: horizontal radius of falling snow particles")
                .defineInRange("winterSnowParticleRadius", 10, 2, 64);
        BUILDER.pop();

        BUILDER.comment("Wildfires are caused by dry thunderstorm lightning. When too",
                        "many fires burn at once, rain is sent to extinguish them.")
                .push("fire");
        // The key "enabled" appears in several sections. Each section path keeps them apart, such
        // as fire.enabled and crops.enabled.
        FIRE_ENABLED = BUILDER.define("enabled", true);
        FIRE_CHECK_INTERVAL = BUILDER.defineInRange("checkInterval", 100, 20, 24000);
        FIRE_RAIN_THRESHOLD = BUILDER
                .comment("How many burning fires trigger the rain")
                .defineInRange("fireRainThreshold", 40, 1, 100000);
        FIRE_RAIN_MIN = BUILDER
                .comment("Extinguishing rain duration min (ticks)")
                .defineInRange("fireRainDurationMin", 2400, 20, 24000);
        FIRE_RAIN_MAX = BUILDER
                .comment("Extinguishing rain duration max (ticks)")
                .defineInRange("fireRainDurationMax", 4800, 20, 24000);
        BUILDER.pop();

        BUILDER.comment("Seasonal growth of farmland plants (wheat, carrots, potatoes,",
                        "beetroot, melon and pumpkin stems): slower in winter, faster",
                        "in spring. Bonemeal is not affected.")
                .push("crops");
        // Turns off both the winter slowdown and the spring speed-up checked in CropGrowthHandler.
        CROP_SEASONS_ENABLED = BUILDER.define("enabled", true);
        CROP_WINTER_SLOWER = BUILDER
                .comment("Winter: crops grow this many times slower (1.5 = 50% slower)")
                .defineInRange("cropWinterSlower", 1.5, 1.0, 10.0);
        CROP_SPRING_FASTER = BUILDER
                .comment("Spring: crops grow this many times faster (1.5 = 50% faster)")
                .defineInRange("cropSpringFaster", 1.5, 1.0, 10.0);
        BUILDER.pop();

        // Time of day uses 1000 ticks per hour with tick 0 at 6:00. For example, 21000 is 21 hours
        // later, which is 3:00.
        BUILDER.comment("Autumn fog: strong fog at night and in the morning that reduces",
                        "the player's view distance. Time of day: tick 0 = 6:00,",
                        "1000 ticks = 1 in-game hour. The window may wrap over midnight.")
                .push("fog");
        FOG_ENABLED = BUILDER.define("enabled", true);
        FOG_START_TICK = BUILDER
                .comment("Fog appears at this time of day (21000 = 3:00)")
                .defineInRange("fogStartTick", 21000, 0, 23999);
        FOG_END_TICK = BUILDER
                .comment("Fog disappears at this time of day (5000 = 11:00)")
                .defineInRange("fogEndTick", 5000, 0, 24000);
        FOG_FAR_PLANE = BUILDER
                .comment("View distance in fog (blocks)")
                .defineInRange("fogFarPlane", 7, 4, 512);
        FOG_NEAR_PLANE = BUILDER
                .comment("Fog starts at this distance from the player (blocks)")
                .defineInRange("fogNearPlane", 5, 0, 256);
        FOG_FADE_TICKS = BUILDER
                .comment("How many ticks the fog takes to smoothly appear or disappear (20 = 1 second)")
                .defineInRange("fogFadeTicks", 100, 20, 12000);
        BUILDER.pop();

        BUILDER.comment("Catastrophes: extremely rare destructive events.",
                        "Storm of Destruction: dark rainy sky and medium-interval",
                        "lightning with small explosions at every strike.")
                .push("catastrophe");

        // CatastropheManager checks this on every server tick.
        CATASTROPHE_ENABLED = BUILDER.define("enabled", true);
        CATASTROPHE_CHANCE = BUILDER
                .comment("Chance per check (~every 10 ticks). 0.0001 = about once per 40+ minutes of playtime")
                .defineInRange("catastropheChance", 0.0001, 0.0, 1.0);
        CATASTROPHE_DURATION_MIN = BUILDER.defineInRange("stormOfDestructionDurationMin", 6000, 200, 24000);
        CATASTROPHE_DURATION_MAX = BUILDER.defineInRange("stormOfDestructionDurationMax", 12000, 200, 24000);
        CATASTROPHE_STRIKE_INTERVAL = BUILDER
                .comment("Ticks between lightning strikes")
                .defineInRange("destructionStrikeInterval", 100, 10, 24000);
        CATASTROPHE_STRIKE_RADIUS = BUILDER
                .comment("Lightning strikes within this radius around players")
                .defineInRange("destructionStrikeRadius", 40, 8, 128);
        CATASTROPHE_MIN_PLAYER_DISTANCE = BUILDER
                .comment("Lightning never strikes closer than this to a player")
                .defineInRange("destructionMinPlayerDistance", 8, 0, 64);
        CATASTROPHE_EXPLOSION_POWER = BUILDER
                .comment("Explosion power at every strike (2 = small crater)")
                .defineInRange("destructionExplosionPower", 2.0, 0.0, 6.0);

        BUILDER.pop();

        // This section sets the turret radius, scan interval and per-tick fire count.
        BUILDER.comment("Fire extinguisher turret: automatically extinguishes fire blocks",
                        "in the given radius around itself.")
               .push("turret");
        TURRET_ENABLED = BUILDER.define("enabled", true);
        TURRET_RADIUS = BUILDER
                .comment("Search and extinguish radius (blocks)")
                .defineInRange("turretRadius", 25, 4, 64);
        TURRET_SCAN_INTERVAL = BUILDER
                .comment("Ticks between area scans")
                .defineInRange("turretScanInterval", 10, 1, 200);
        TURRET_POWER = BUILDER
                .comment("How many fire positions the turret processes per tick while fighting")
                .defineInRange("turretPower", 6, 1, 64);
        BUILDER.pop();

        BUILDER.comment("Freezing water, snow layers and melting.",
                        "Each pass checks random blocks around every player.")
                .push("frost");

        FROST_ENABLED = BUILDER.define("enabled", true);
        // Key "interval" in the frost section, 20 to 24000 ticks, with a default of 100.
        FROST_INTERVAL = BUILDER.defineInRange("interval", 100, 20, 24000);
        FROST_RADIUS = BUILDER.comment("Radius (blocks) around players")
                .defineInRange("radius", 48, 8, 256);
        // Samples per player per pass, 1 to 1000, with a default of 64.
        FROST_ATTEMPTS = BUILDER.comment("Random block samples per player per pass")
                .defineInRange("attempts", 64, 1, 1000);
        MELT_ATTEMPTS = BUILDER.comment("Random block samples per player per pass during melting seasons",
                        "(spring/summer). Higher = snow and ice melt faster.")
                .defineInRange("meltAttempts", 384, 16, 4000);

        WINTER_FREEZE_CHANCE = BUILDER
                .comment("Winter: chance to freeze a water block")
                .defineInRange("winterFreezeChance", 0.3, 0.0, 1.0);
        WINTER_SNOW_CHANCE = BUILDER
                .comment("Winter: chance to place or pile up a snow layer")
                .defineInRange("winterSnowChance", 0.5, 0.0, 1.0);
        AUTUMN_FREEZE_CHANCE = BUILDER
                .comment("Autumn: light frost chance")
                .defineInRange("autumnFreezeChance", 0.02, 0.0, 1.0);
        SPRING_MELT_CHANCE = BUILDER
                .comment("Spring: chance to melt ice/snow")
                .defineInRange("springMeltChance", 0.8, 0.0, 1.0);
        SUMMER_MELT_CHANCE = BUILDER
                .comment("Summer: chance to melt leftover ice/snow")
                .defineInRange("summerMeltChance", 0.5, 0.0, 1.0);

        BUILDER.pop();

        // Runs after every define and pop, so the built spec contains all sections.
        SPEC = BUILDER.build();
    }
}
