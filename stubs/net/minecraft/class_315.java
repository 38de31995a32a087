package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for the game options the mod changes, with the game's defaults; method_1640 saves them. */
public class class_315 {
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Integer> renderDistance = new class_7172<>(12);
    private final class_7172<Integer> simulationDistance = new class_7172<>(12);
    private final class_7172<Integer> guiScale = new class_7172<>(0);
    private final class_7172<Boolean> vsync = new class_7172<>(true);
    private final class_7172<Integer> maxFps = new class_7172<>(120);

    public class_7172<Integer> method_41808() { return fov; }
    public class_7172<Integer> method_42503() { return renderDistance; }
    public class_7172<Integer> method_42510() { return simulationDistance; }
    public class_7172<Integer> method_42474() { return guiScale; }
    public class_7172<Boolean> method_42433() { return vsync; }
    public class_7172<Integer> method_42524() { return maxFps; }

    /** Writes the options to options.txt in the game directory, the working directory. */
    public void method_1640() {
        // Writes only these six keys, whereas the game's options file lists every setting.
        String text = "fov:" + fov.method_41753() + "\nrenderDistance:" + renderDistance.method_41753()
            + "\nsimulationDistance:" + simulationDistance.method_41753() + "\nguiScale:" + guiScale.method_41753()
            + "\nenableVsync:" + vsync.method_41753() + "\nmaxFps:" + maxFps.method_41753() + "\n";
        try {
            Files.writeString(Path.of("options.txt"), text);
        } catch (IOException e) {
            // The game catches a failed save and logs it; this stub throws it instead.
            throw new UncheckedIOException(e);
        }
    }
}
