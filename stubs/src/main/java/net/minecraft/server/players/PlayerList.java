// Stand-in for Minecraft's PlayerList: system chat messages are printed to the console as English text.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.console.accept("[Chat] " + message.getString());
    }
}
