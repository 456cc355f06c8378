// Stand-in for Minecraft's ParticleEngine: builds providers from the particle JSONs, creates and ticks particles.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    /** Reads assets/<ns>/particles/<name>.json of the registered type; each texture it lists must exist. */
    public <T> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        String[] id = BuiltInRegistries.PARTICLE_TYPE.getKey(type).split(":");
        try (Reader reader = new InputStreamReader(resource("/assets/" + id[0] + "/particles/" + id[1] + ".json"),
                StandardCharsets.UTF_8)) {
            List<String> textures = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")
                    .asList().stream().map(JsonElement::getAsString).toList();
            for (String texture : textures) {
                String[] textureId = texture.split(":");
                resource("/assets/" + textureId[0] + "/textures/particle/" + textureId[1] + ".png").close();
            }
            providers.put(type, registration.create(new SpriteSet(textures)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void createParticle(ParticleType<?> type, ClientLevel level, double x, double y, double z,
                               double xd, double yd, double zd) {
        ParticleProvider<Object> provider = (ParticleProvider<Object>) providers.get(type);
        // A type without a provider yields a plain Particle here; the real engine creates no
        // particle for it.
        particles.add(provider == null ? new Particle(level, x, y, z, xd, yd, zd)
                : provider.createParticle(type, level, x, y, z, xd, yd, zd));
    }

    public void tick() {
        // No cap on the number of live particles applies here, unlike the real engine.
        particles.forEach(Particle::tick);
        particles.removeIf(particle -> !particle.isAlive());
    }

    private static InputStream resource(String path) {
        InputStream stream = ParticleEngine.class.getResourceAsStream(path);
        if (stream == null) {
            throw new IllegalStateException("Missing particle resource " + path);
        }
        return stream;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
