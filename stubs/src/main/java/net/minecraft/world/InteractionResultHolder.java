// Stand-in for Minecraft's InteractionResultHolder: whether a use took effect, and the resulting item.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final boolean consumesAction;
    private final T object;

    private InteractionResultHolder(boolean consumesAction, T object) {
        this.consumesAction = consumesAction;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> consume(T object) {
        return new InteractionResultHolder<>(true, object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(false, object);
    }
}
