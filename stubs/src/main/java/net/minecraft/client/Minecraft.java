// Stand-in for Minecraft's client: the level and player of a single-player game, the particle engine and renderer.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel level;
    /** In the stand-in's single-player game, the server's player itself. */
    public Player player;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** One client tick: particles from the server, the held item's use, the particles, then ClientTickEvent.Post. */
    public void tick() {
        if (level != null) {
            level.receiveParticles();
            ItemStack using = player.getUseItem();
            if (using != null) {
                using.getItem().onUseTick(level, player, using, player.getUseItemRemainingTicks());
            }
        }
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
