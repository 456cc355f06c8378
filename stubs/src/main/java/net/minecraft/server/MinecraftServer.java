// Stand-in for Minecraft's server: an overworld with one opped player standing outdoors, and a level without sky light.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    /** Where command feedback and chat are printed. */
    public final Consumer<String> console;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer(Consumer<String> console) {
        this.console = console;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, true));
        // Only two levels exist in this stub, while Minecraft also loads the End.
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, false));
        ServerPlayer player = new ServerPlayer(overworld());
        player.moveTo(0.5, ServerLevel.GROUND_Y + 1, 0.5);
        overworld().addFreshEntity(player);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** One game tick: every level, then ServerTickEvent.Post. */
    public void tickServer() {
        levels.values().forEach(ServerLevel::tick);
        // Only Post is posted here, while NeoForge also posts ServerTickEvent.Pre before the
        // levels tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
