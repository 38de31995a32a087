package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

/** Stand-in for the game's command source helpers: completion from a list of candidates. */
public interface class_2172 {
    /** Suggests the candidates that start with the word being typed, ignoring case. */
    static Suggestions method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        for (String candidate : candidates) {
            if (candidate.toLowerCase().startsWith(typed)) {
                builder.suggest(candidate);
            }
        }
        return builder.build();
    }
}
