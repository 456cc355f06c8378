// Stand-in for Minecraft's LightningRodBlock: the level's POI search finds it.
package net.minecraft.world.level.block;

public class LightningRodBlock extends Block {
    public LightningRodBlock(Properties properties) {
        super(properties);
    }
}
