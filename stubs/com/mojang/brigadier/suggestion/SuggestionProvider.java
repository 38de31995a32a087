package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's SuggestionProvider: completions for an argument node. */
@FunctionalInterface
public interface SuggestionProvider<S> {
    Suggestions getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
