package net.minecraft;

/** Stand-in for the game's text colours: the two the mod uses. */
public enum class_124 {
    field_1060("green"),
    field_1061("red");

    private final String colourName;

    class_124(String colourName) {
        this.colourName = colourName;
    }

    @Override
    public String toString() {
        return colourName;
    }
}
