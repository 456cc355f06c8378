// Stand-in for Minecraft's LivingEntity: holds an item and uses it, one use tick a game tick.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHandItem;
    private ItemStack useItem;
    private int useItemRemaining;

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The hand is ignored, and before any setItemInHand this gives null, while Minecraft gives
        // the stack of the asked hand, empty rather than null.
        return mainHandItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHandItem = stack;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    /** The item in use, or null. */
    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    @Override
    public void tick() {
        if (useItem != null) {
            useItem.getItem().onUseTick(level, this, useItem, useItemRemaining);
            if (--useItemRemaining <= 0) {
                useItem = null;
            }
        }
    }
}
