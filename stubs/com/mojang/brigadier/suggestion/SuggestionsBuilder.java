package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Brigadier's SuggestionsBuilder: gathers completions for the last word typed. */
public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        // Keeps a suggestion equal to the typed text, which Brigadier drops.
        result.add(text);
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result);
    }
}
