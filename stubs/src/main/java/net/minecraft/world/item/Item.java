// Stand-in for Minecraft's Item: the use hooks a held item gets.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    public Item(Properties properties) {
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public static class Properties {
        /**
         * The size is ignored, while Minecraft's Item.Properties keeps it as the item's maximum
         * stack size.
         */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }
    }
}
