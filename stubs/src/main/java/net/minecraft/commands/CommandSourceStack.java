// Stand-in for Minecraft's CommandSourceStack: who runs a command; feedback goes to the server console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored and the text always goes to the console; the real stack also
        // broadcasts to operators when it is true.
        server.console.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        server.console.accept(message.getString());
    }
}
