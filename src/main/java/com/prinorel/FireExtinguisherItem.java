/*
 * A hand item that sprays along the user's line of sight while use is held and puts out fire near
 * that line. use starts continuous use, and the game then calls onUseTick on each tick of use.
 * Each tick casts a ray up to RANGE blocks from the eyes and stops it at the first solid block. On
 * the client it draws cloud puffs along that length; on the server it removes fire blocks around
 * the same line and plays sounds. No state is kept between ticks.
 */
package com.prinorel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Hold to extinguish {@link Blocks#FIRE} blocks along the line of sight.
 * Client-side the spray is shown as cloud particles; server-side fire near the
 * spray path is removed.
 */
public class FireExtinguisherItem extends Item {
    /**
     * Reach of the spray in blocks; it sets both the ray's end point and the cap on maxDist.
     */
    private static final double RANGE = 7.0;

    public FireExtinguisherItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Starting use is what makes the game keep calling onUseTick; consume hands back the same
        // stack and marks the click as handled.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A very long use duration (72000 ticks is an hour at 20 ticks per second), so in practice
        // the spray lasts as long as the button is held.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // No arm or item animation plays while spraying.
        return UseAnim.NONE;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        Vec3 start = entity.getEyePosition();
        Vec3 look = entity.getLookAngle();
        Vec3 end = start.add(look.scale(RANGE));

        // COLLIDER stops the ray only at blocks with a collision shape, and fire has none, so the
        // ray passes through fire. Fluid.NONE lets it pass through liquids too.
        BlockHitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity));
        // Spray length is the distance to the hit point, capped at RANGE; a miss reports the ray's
        // end, which is exactly RANGE away.
        double maxDist = Math.min(RANGE, hit.getLocation().distanceTo(start));

        if (level.isClientSide) {
            // Puffs every 0.4 blocks starting 0.5 out. With maxDist 7 they sit at d = 0.5, 0.9, …
            // 6.9, 17 puffs, each 0.1 below the eye line and drifting along the look direction
            // horizontally.
            for (double d = 0.5; d <= maxDist; d += 0.4) {
                Vec3 p = start.add(look.scale(d)).add(0, -0.1, 0);
                level.addParticle(ParticleTypes.CLOUD, p.x, p.y, p.z,
                        look.x * 0.15, 0.02, look.z * 0.15);
            }
            // The client only draws; block changes are left to the server branch below.
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // The spray hiss plays once every 8 game ticks rather than every tick.
        if (serverLevel.getGameTime() % 8 == 0) {
            serverLevel.playSound(null, entity.blockPosition(), SoundEvents.FIRE_EXTINGUISH,
                    SoundSource.PLAYERS, 0.4f, 1.1f);
        }
        // Samples the line every 0.5 blocks from the eye. Around each sample a 3×4×3 box is
        // checked: one block either side horizontally, two below and one above. Fire a little
        // under the aim line is therefore still reached. Boxes overlap, but a block cleared once
        // no longer matches FIRE.
        for (double d = 0; d <= maxDist; d += 0.5) {
            Vec3 p = start.add(look.scale(d));
            BlockPos center = BlockPos.containing(p);
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -2, -1), center.offset(1, 1, 1))) {
                if (serverLevel.getBlockState(pos).is(Blocks.FIRE)) {
                    // betweenClosed reuses one mutable position while iterating, so a fixed copy
                    // is taken before it is used for removal and effects.
                    BlockPos immutable = pos.immutable();
                    serverLevel.removeBlock(immutable, false);
                    serverLevel.playSound(null, immutable, SoundEvents.FIRE_EXTINGUISH,
                            SoundSource.BLOCKS, 0.5f, 1.3f);
                    serverLevel.sendParticles(ParticleTypes.SPLASH,
                            immutable.getX() + 0.5, immutable.getY() + 0.3, immutable.getZ() + 0.5,
                            6, 0.25, 0.15, 0.25, 0.0);
                }
            }
        }
    }
}
