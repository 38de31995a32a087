/*
 * loadProfiles must run before any lookup, as client init ensures; until then the map is empty.
 * Each change goes to the map first and then to saveProfiles, which rewrites the whole file, while
 * reads use memory only. Load and save failures are printed and swallowed, so callers never see an
 * exception, and a failed save leaves memory and disk out of step.
 */
package com.teltavia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Single shared store of named profiles. They are kept in memory and the whole map is rewritten to
 * teltavia_profiles.json in the loader's config directory after every change.
 */
public class ProfileManager {
    /**
     * Created when the class is first used, so the config directory is resolved at that point.
     */
    private static final ProfileManager INSTANCE = new ProfileManager();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final File configFile;
    /**
     * Not final: loadProfiles replaces the whole map rather than filling it.
     */
    private Map<String, Profile> profiles = new HashMap<>();

    private ProfileManager() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        this.configFile = configDir.resolve("teltavia_profiles.json").toFile();
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public void loadProfiles() {
        // With no file, the manager starts empty and writes "{}" at once, so the file exists from
        // the first start onward.
        if (!configFile.exists()) {
            this.profiles = new HashMap<>();
            saveProfiles();
            return;
        }

        try (FileReader reader = new FileReader(configFile)) {
            Type type = new TypeToken<Map<String, Profile>>() {}.getType();
            Map<String, Profile> loaded = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, which is treated like an empty map.
            if (loaded != null) {
                this.profiles = loaded;
            } else {
                this.profiles = new HashMap<>();
            }
        } catch (IOException | JsonParseException e) {
            // An unreadable or malformed file is moved aside to teltavia_profiles.json.bak, so the
            // next save does not overwrite the profiles in it.
            e.printStackTrace();
            configFile.renameTo(new File(configFile.getPath() + ".bak"));
            this.profiles = new HashMap<>();
        }
    }

    public void saveProfiles() {
        try {
            // Parent directories are created before writing; getParentFile is null when the path
            // has no parent.
            if (configFile.getParentFile() != null && !configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdirs();
            }
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(profiles, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addProfile(String name, Profile profile) {
        // put replaces any profile already stored under the same name.
        profiles.put(name, profile);
        saveProfiles();
    }

    public Profile getProfile(String name) {
        return profiles.get(name);
    }

    public boolean removeProfile(String name) {
        // The file is rewritten only when something was actually removed; an unknown name returns
        // false without writing.
        if (profiles.containsKey(name)) {
            profiles.remove(name);
            saveProfiles();
            return true;
        }
        return false;
    }

    public Set<String> getProfileNames() {
        // Returns the map's live key view, not a copy. Once loadProfiles swaps the map, an older
        // view keeps showing the old one; the suggestion provider avoids this by calling here on
        // every request.
        return profiles.keySet();
    }
}
