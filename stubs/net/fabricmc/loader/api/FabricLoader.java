package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for the Fabric loader: the config folder is config/ under the game directory, the working directory. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config");
    }
}
