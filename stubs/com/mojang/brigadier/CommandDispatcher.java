package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: keeps the registered command tree, runs typed lines
 * through it word by word and answers completion requests.
 */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line typed without its leading slash and returns the command's result. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Splits on every single space with no quoting, unlike Brigadier, which parses with a
        // StringReader.
        ArgumentBuilder<S> node = walk(line.split(" ", -1), arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: '" + line + "'");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last word of a partly typed line, given without its leading slash. */
    public Suggestions getCompletionSuggestions(String line, S source) throws CommandSyntaxException {
        // Takes the raw line and answers at once, where Brigadier takes a ParseResults and returns
        // a CompletableFuture.
        int lastSpace = line.lastIndexOf(' ');
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = lastSpace < 0 ? root : walk(line.substring(0, lastSpace).split(" ", -1), arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(line.substring(lastSpace + 1));
        for (ArgumentBuilder<S> child : node.getChildren()) {
            // Literals match case-sensitively here, while Brigadier compares in lowercase; an
            // argument without a provider suggests nothing, where Brigadier falls back to its
            // type.
            if (child.getType() == null && child.getName().startsWith(builder.getRemaining())) {
                builder.suggest(child.getName());
            } else if (child.getSuggestions() != null) {
                child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.build();
    }

    /** Follows the words down the tree, trying literal children before argument children. */
    private ArgumentBuilder<S> walk(String[] words, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        for (String word : words) {
            ArgumentBuilder<S> next = null;
            CommandSyntaxException failure = new CommandSyntaxException(
                (node == root ? "Unknown command: '" : "Unexpected word: '") + word + "'");
            for (ArgumentBuilder<S> child : node.getChildren()) {
                if (next == null && child.getType() == null && child.getName().equals(word)) {
                    next = child;
                }
            }
            for (ArgumentBuilder<S> child : node.getChildren()) {
                if (next == null && child.getType() != null) {
                    try {
                        arguments.put(child.getName(), child.getType().parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        failure = e;
                    }
                }
            }
            if (next == null) {
                throw failure;
            }
            node = next;
        }
        return node;
    }
}
