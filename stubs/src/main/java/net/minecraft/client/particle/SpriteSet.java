// Stand-in for Minecraft's SpriteSet: the textures a particle JSON lists, picked by age.
package net.minecraft.client.particle;

import java.util.List;

public class SpriteSet {
    private final List<String> textures;

    public SpriteSet(List<String> textures) {
        this.textures = textures;
    }

    public String get(int age, int lifetime) {
        return textures.get(age * (textures.size() - 1) / Math.max(1, lifetime));
    }
}
