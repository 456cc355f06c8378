// Stand-in for brigadier's CommandDispatcher, written from the mod's calls: a tree walk over the typed words.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        root.add(command);
    }

    /** Runs a command line (without the slash); an unknown, incomplete or forbidden line throws. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(List.of(input.trim().split(" +")), source, arguments);
        if (node == null || node.getCommand() == null) {
            // Brigadier throws a checked CommandSyntaxException for an unknown or incomplete
            // command; this throws an unchecked IllegalArgumentException instead.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last, partly typed word of the line. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier takes parsed ParseResults and returns a future of Suggestions; this takes the
        // raw line and returns plain strings.
        int cut = input.lastIndexOf(' ') + 1;
        String partial = input.substring(cut);
        Map<String, Object> arguments = new HashMap<>();
        List<String> done = cut == 0 ? List.of() : List.of(input.substring(0, cut).trim().split(" +"));
        ArgumentBuilder<S, ?> node;
        List<String> out = new ArrayList<>();
        try {
            node = walk(done, source, arguments);
        } catch (IllegalArgumentException unparsable) {
            return out;
        }
        if (node == null && !done.isEmpty()) {
            return out;
        }
        for (ArgumentBuilder<S, ?> child : node == null ? root : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(partial)) {
                out.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                @SuppressWarnings("unchecked")
                SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
                out.addAll(provider.getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder(partial)).join().getList());
            }
        }
        return out;
    }

    private ArgumentBuilder<S, ?> walk(List<String> words, S source, Map<String, Object> arguments) {
        List<ArgumentBuilder<S, ?>> children = root;
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            node = null;
            // Children are tried in registration order, and the first passing argument node takes
            // the word, whereas brigadier prefers a matching literal over argument nodes.
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                    node = child;
                    break;
                }
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    if (argument.getType() instanceof StringArgumentType string && string.isGreedy()) {
                        word = String.join(" ", words.subList(i, words.size()));
                        i = words.size() - 1;
                    }
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    node = child;
                    break;
                }
            }
            if (node == null) {
                return null;
            }
            children = node.getArguments();
        }
        return node;
    }
}
