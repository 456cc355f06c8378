// Stand-in for brigadier's ArgumentType: parses what was typed for one argument.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
