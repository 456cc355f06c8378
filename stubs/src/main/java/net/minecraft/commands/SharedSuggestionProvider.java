// Stand-in for Minecraft's SharedSuggestionProvider: offers the names that start with the typed text.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> strings, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String string : strings) {
            // Only whole-name prefixes match here; the real provider also matches after each
            // underscore.
            if (string.toLowerCase(Locale.ROOT).startsWith(typed)) {
                builder.suggest(string);
            }
        }
        return builder.buildFuture();
    }
}
