// Stand-in for Minecraft's ServerLevel: a flat world held as a map of changed blocks over a fixed ground.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

public class ServerLevel extends Level {
    /** The top block of the fixed ground; everything from the floor up to it is dirt. */
    public static final int GROUND_Y = 63;
    private static final int MIN_Y = -64;
    /** Chunks within this many chunks of a player are loaded. */
    private static final int VIEW_DISTANCE = 10;
    /** Random ticks per block per tick out of 4096, as three per 16x16x16 section. */
    private static final int RANDOM_TICK_SPEED = 3;

    /** Particles sent to clients, in order; the client of a single-player game replays them. */
    public final List<SentParticles> sentParticles = new ArrayList<>();
    /** Entities other than players, lightning bolts included, in the order they were added. */
    public final List<Entity> entities = new ArrayList<>();
    private final MinecraftServer server;
    private final DimensionType dimensionType;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TickingBlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private long dayTime;
    private long gameTime;
    private int clearWeatherTime;
    private int rainTime;
    private boolean raining;
    private boolean thundering;

    public record SentParticles(ParticleType<?> type, double x, double y, double z, int count,
                                double xDist, double yDist, double zDist, double speed) {
    }

    private record TickingBlockEntity(BlockEntity blockEntity, BlockEntityTicker<BlockEntity> ticker) {
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, boolean hasSkyLight) {
        super(dimension, false);
        this.server = server;
        this.dimensionType = new DimensionType(hasSkyLight);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public long getGameTime() {
        return gameTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return raining && thundering;
    }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public int getMinBuildHeight() {
        return MIN_Y;
    }

    public boolean hasChunkAt(int x, int z) {
        return players.stream().anyMatch(player -> Math.abs((player.getBlockX() >> 4) - (x >> 4)) <= VIEW_DISTANCE
                && Math.abs((player.getBlockZ() >> 4) - (z >> 4)) <= VIEW_DISTANCE);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return pos.getY() <= GROUND_Y && pos.getY() >= MIN_Y ? Blocks.DIRT.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    /** Sets the block; an entity block gets its block entity and ticker. The flags are not used here. */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        columnTops.merge(columnKey(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntities.put(pos, new TickingBlockEntity(blockEntity,
                    (BlockEntityTicker<BlockEntity>) entityBlock.getTicker(this, state, blockEntity.getType())));
        }
        // This stub always returns true, while Minecraft's setBlock returns false when the state
        // is unchanged or the position is out of bounds.
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // This stub always sets air, while Minecraft's removeBlock leaves the block of any fluid
        // at the position, such as water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The first free height above the top block that the heightmap type counts. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(GROUND_Y, columnTops.getOrDefault(columnKey(x, z), MIN_Y));
        for (int y = top; y >= MIN_Y; y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
    }

    /**
     * Nothing is played here, while Minecraft's ServerLevel sends the sound to nearby players.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void sendParticles(ParticleType<?> type, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, xDist, yDist, zDist, speed));
    }

    /** Removes every block whose centre lies within the power's radius. */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Blast resistance, entity damage, drops and the interaction mode play no part here,
        // unlike a Minecraft explosion, and the source is ignored.
        int reach = (int) Math.ceil(radius);
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(x - reach, y - reach, z - reach),
                BlockPos.containing(x + reach, y + reach, z + reach))) {
            double dx = pos.getX() + 0.5 - x;
            double dy = pos.getY() + 0.5 - y;
            double dz = pos.getZ() + 0.5 - z;
            if (dx * dx + dy * dy + dz * dz <= radius * radius && !getBlockState(pos).isAir()) {
                removeBlock(pos, false);
            }
        }
    }

    /** Adds the entity; a bolt that is not visual only sets fire at its block when that is air on solid ground. */
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            players.add(player);
        } else {
            entities.add(entity);
        }
        // The fire is set as the bolt is added, while in Minecraft the bolt sets it during its own
        // ticks, subject to the fire-tick game rule.
        if (entity instanceof LightningBolt bolt && !bolt.isVisualOnly()) {
            BlockPos pos = bolt.blockPosition();
            if (getBlockState(pos).isAir() && getBlockState(pos.below()).canOcclude()) {
                setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
            }
        }
        return true;
    }

    public PoiManager getPoiManager() {
        return new PoiManager(() -> blocks.entrySet().stream()
                .filter(entry -> entry.getValue().getBlock() instanceof LightningRodBlock)
                .map(Map.Entry::getKey));
    }

    /** One tick: time, weather, block entity tickers, random ticks of crops and stems, players. */
    public void tick() {
        gameTime++;
        dayTime++;
        if (dimensionType.hasSkyLight()) {
            if (clearWeatherTime > 0) {
                clearWeatherTime--;
            } else if (raining && --rainTime <= 0) {
                raining = false;
                thundering = false;
            }
        }
        for (Map.Entry<BlockPos, TickingBlockEntity> entry : List.copyOf(blockEntities.entrySet())) {
            if (entry.getValue().ticker() != null) {
                entry.getValue().ticker().tick(this, entry.getKey(), getBlockState(entry.getKey()),
                        entry.getValue().blockEntity());
            }
        }
        // Only placed crops and stems take random ticks, each with chance 3 in 4096, while
        // Minecraft ticks random positions in each section for any block that takes random ticks.
        blocks.entrySet().stream()
                .filter(entry -> entry.getValue().getBlock() instanceof CropBlock
                        || entry.getValue().getBlock() instanceof StemBlock)
                .filter(entry -> random.nextInt(4096) < RANDOM_TICK_SPEED)
                .map(Map.Entry::getKey).toList()
                .forEach(this::growCrop);
        // Only players tick, and the entities list never does, unlike Minecraft, which ticks every
        // loaded entity.
        players.forEach(Entity::tick);
    }

    /** A random tick of a crop or stem: one stage more unless a CropGrowEvent.Pre listener refuses it. */
    private void growCrop(BlockPos pos) {
        BlockState state = getBlockState(pos);
        int age = state.getValue(CropBlock.AGE);
        // No light or growth-chance check is made, unlike Minecraft's CropBlock, which needs
        // enough light and rolls a chance before growing.
        if (age >= CropBlock.MAX_AGE
                || NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(this, pos, state)).getResult() == CropGrowEvent.Pre.Result.DO_NOT_GROW) {
            return;
        }
        setBlock(pos, state.setValue(CropBlock.AGE, age + 1), 2);
        NeoForge.EVENT_BUS.post(new CropGrowEvent.Post(this, pos, getBlockState(pos)));
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
