package net.minecraft;

/** Stand-in for the game's chat text: a literal string with an optional colour. */
public class class_2561 {
    private final String text;
    private class_124 colour;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 colour) {
        this.colour = colour;
        return this;
    }

    public String getString() {
        return text;
    }

    public class_124 getColour() {
        return colour;
    }
}
