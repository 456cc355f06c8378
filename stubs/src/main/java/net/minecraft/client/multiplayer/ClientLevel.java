// Stand-in for Minecraft's ClientLevel: in the stand-in's single-player game it reads the server's level directly.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;
    private int particlesReceived;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.dimension(), true);
        this.serverLevel = serverLevel;
        this.particlesReceived = serverLevel.sentParticles.size();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return serverLevel.getBlockState(pos);
    }

    @Override
    public long getDayTime() {
        return serverLevel.getDayTime();
    }

    @Override
    public void addParticle(ParticleType<?> type, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.getInstance().particleEngine.createParticle(type, this, x, y, z, xd, yd, zd);
    }

    public Iterable<Entity> entitiesForRendering() {
        List<Entity> all = new ArrayList<>(serverLevel.players());
        all.addAll(serverLevel.entities);
        return all;
    }

    /** Spawns the particles the server sent since the last call, each spread by a gaussian over its distances. */
    public void receiveParticles() {
        List<ServerLevel.SentParticles> sent = serverLevel.sentParticles;
        for (; particlesReceived < sent.size(); particlesReceived++) {
            ServerLevel.SentParticles batch = sent.get(particlesReceived);
            // A batch with count 0 spawns nothing here, whereas the real client spawns one
            // particle moving by the distances times the speed.
            for (int i = 0; i < batch.count(); i++) {
                addParticle(batch.type(), batch.x() + random.nextGaussian() * batch.xDist(),
                        batch.y() + random.nextGaussian() * batch.yDist(), batch.z() + random.nextGaussian() * batch.zDist(),
                        random.nextGaussian() * batch.speed(), random.nextGaussian() * batch.speed(),
                        random.nextGaussian() * batch.speed());
            }
        }
    }
}
