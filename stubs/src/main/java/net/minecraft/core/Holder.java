// Stand-in for Minecraft's Holder, written from the mod's calls: tells whether it holds the value of a key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

@FunctionalInterface
public interface Holder<T> {
    boolean is(ResourceKey<T> key);
}
