package net.minecraft;

/** Stand-in for the game client: one instance holding the options; it draws nothing. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_315 field_1690 = new class_315();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** The game resizes its screen here after a GUI scale change; there is no screen here. */
    public void method_15993() {
    }
}
