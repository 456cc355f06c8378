// Stand-in for brigadier's StringArgumentType, written from the mod's calls: word() takes one unquoted word (0-9, A-Z,
// a-z, _, -, . and +), greedyString() the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public boolean isGreedy() {
        return greedy;
    }

    @Override
    public String parse(String word) {
        if (!greedy && !word.chars().allMatch(c -> c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+')) {
            throw new IllegalArgumentException("Expected whitespace to end one argument, but found trailing data: " + word);
        }
        return word;
    }
}
