/*
 * Drives the mod end to end: startMod initializes the client once and hands every registered
 * command callback a shared dispatcher, then each test types command lines into it and checks the
 * result code, the single feedback line with its colour, and the values left in the game options.
 * The client and its options are static singletons, so option values carry over from test to test,
 * and a test that asserts an option sets it first. Before each test the profiles file is deleted
 * and loaded again, so every test starts with no profiles.
 */
package com.teltavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.teltavia.config.ProfileManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_7172;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the mod as the game does and types its commands into the client command dispatcher. */
class TeltaViaClientTest {
    /**
     * Relative to the working directory, which is where the FabricLoader stub's config folder
     * resolves, so the test reads and deletes the same file the mod writes.
     */
    private static final Path PROFILES = Path.of("config", "teltavia_profiles.json");
    private static final String INVALID_FPS =
        "Invalid FPS value. Allowed values are increments of 10 up to 250, or 'unlimited'.";
    /**
     * One dispatcher for the whole class; commands are registered into it once, and a second
     * registration would add duplicate nodes that walk never reaches, since it takes the first
     * match.
     */
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    /**
     * FabricClientCommandSource has a single method, so FEEDBACK::add serves as the command
     * source; expect clears this list, while type and suggest leave it to grow.
     */
    private static final List<class_2561> FEEDBACK = new ArrayList<>();
    /**
     * The same option objects the mod changes, read back with method_41753.
     */
    private static final class_315 OPTIONS = class_310.method_1551().field_1690;

    @BeforeAll
    static void startMod() {
        // Fires registration the way Main does: each listener on the static event gets the shared
        // dispatcher and null for the registry access.
        new TeltaViaClient().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.getListeners().forEach(callback -> callback.register(DISPATCHER, null));
    }

    @BeforeEach
    void startWithoutProfiles() throws IOException {
        // Clears profiles saved by earlier tests; the load test relies on this reload writing an
        // empty object back to the missing file.
        Files.deleteIfExists(PROFILES);
        ProfileManager.getInstance().loadProfiles();
    }

    /** Runs the line and checks its result and the one feedback line it sent. */
    private static void expect(String line, int result, String feedback, class_124 colour) throws CommandSyntaxException {
        // Cleared first so the size check counts only what this line sent.
        FEEDBACK.clear();
        // The line is the assertion message, so a failure names the command that caused it.
        assertEquals(result, DISPATCHER.execute(line, FEEDBACK::add), line);
        assertEquals(1, FEEDBACK.size(), line);
        assertEquals(feedback, FEEDBACK.get(0).getString());
        assertEquals(colour, FEEDBACK.get(0).getColour(), line);
    }

    /** Runs a command that should succeed and checks its green feedback and the option it set. */
    private static void expectSet(String line, String feedback, class_7172<?> option, Object value) throws CommandSyntaxException {
        // Success is result 1 with field_1060 (green); the tests below expect result 0 with
        // field_1061 (red) for a rejected value.
        expect(line, 1, feedback, class_124.field_1060);
        assertEquals(value, option.method_41753(), line);
    }

    /**
     * Runs setup lines unchecked; a line that does not parse still throws CommandSyntaxException,
     * which the fov test relies on.
     */
    private static void type(String... lines) throws CommandSyntaxException {
        for (String line : lines) {
            DISPATCHER.execute(line, FEEDBACK::add);
        }
    }

    /**
     * A trailing space asks for the next word with an empty prefix, so every candidate under that
     * node is offered.
     */
    private static List<String> suggest(String line) throws CommandSyntaxException {
        return DISPATCHER.getCompletionSuggestions(line, FEEDBACK::add).getList();
    }

    @Test
    void fovSetsTheOptionAndSavesOptionsFile() throws Exception {
        // Removed first, so finding fov:90 afterwards shows the command saved the options file.
        Files.deleteIfExists(Path.of("options.txt"));
        expectSet("fov 90", "FOV set to 90", OPTIONS.method_41808(), 90);
        assertTrue(Files.readString(Path.of("options.txt")).contains("fov:90"));
        // 500 and 0 come back as 110 and 30, the ends of the FOV range; abc fails in the integer
        // parser before the command runs, so it throws instead of sending feedback.
        expectSet("fov 500", "FOV set to 110", OPTIONS.method_41808(), 110);
        expectSet("fov 0", "FOV set to 30", OPTIONS.method_41808(), 30);
        assertThrows(CommandSyntaxException.class, () -> type("fov abc"));
    }

    @Test
    void distancesClampToOneAndThirtyTwo() throws Exception {
        expectSet("rdis 40", "Render Distance set to 32", OPTIONS.method_42503(), 32);
        expectSet("rdis 0", "Render Distance set to 1", OPTIONS.method_42503(), 1);
        expectSet("sdis -5", "Simulation Distance set to 1", OPTIONS.method_42510(), 1);
        expectSet("sdis 33", "Simulation Distance set to 32", OPTIONS.method_42510(), 32);
    }

    @Test
    void guiScaleClampsToOneAndFour() throws Exception {
        expectSet("gscale 7", "GUI Scale set to 4", OPTIONS.method_42474(), 4);
        expectSet("gscale 0", "GUI Scale set to 1", OPTIONS.method_42474(), 1);
    }

    @Test
    void vsyncTakesOnOffAndBooleans() throws Exception {
        expectSet("vsync off", "VSync set to OFF", OPTIONS.method_42433(), false);
        expectSet("vsync on", "VSync set to ON", OPTIONS.method_42433(), true);
        expectSet("vsync false", "VSync set to OFF", OPTIONS.method_42433(), false);
        expectSet("vsync true", "VSync set to ON", OPTIONS.method_42433(), true);
    }

    @Test
    void maxFpsAcceptsStepsOfTenUpTo250AndUnlimited() throws Exception {
        expectSet("maxfps 10", "Max FPS set to 10", OPTIONS.method_42524(), 10);
        expectSet("maxfps 250", "Max FPS set to 250", OPTIONS.method_42524(), 250);
        // unlimited is stored as 260, one step past 250, while typing 260 itself is rejected in
        // the next test.
        expectSet("maxfps unlimited", "Max FPS set to unlimited", OPTIONS.method_42524(), 260);
    }

    @Test
    void maxFpsRejectsOtherValuesAndKeepsTheSetting() throws Exception {
        // Sets a known value so each rejected value can be shown to leave 120 in place.
        expect("maxfps 120", 1, "Max FPS set to 120", class_124.field_1060);
        for (String value : new String[] {"0", "125", "260", "abc"}) {
            // abc gets the same red reply instead of an exception, so maxfps must take its value
            // as a word and check it inside the command.
            expect("maxfps " + value, 0, INVALID_FPS, class_124.field_1061);
            assertEquals(120, OPTIONS.method_42524().method_41753(), value);
        }
    }

    @Test
    void profileIsSavedAppliedAndRemoved() throws Exception {
        type("fov 80", "rdis 6", "sdis 5", "gscale 2", "vsync off", "maxfps 60");
        expect("setprofile add low", 1, "Saved current settings to profile 'low'.", class_124.field_1060);
        // Both sides are parsed as JSON, so key order and spacing in the saved file do not matter.
        assertEquals(JsonParser.parseString("{\"low\": {\"fov\": 80, \"renderDistance\": 6, \"simulationDistance\": 5,"
            + " \"guiScale\": 2, \"vsync\": false, \"maxFps\": 60}}"), JsonParser.parseString(Files.readString(PROFILES)));

        // Changes every option so that applying the profile shows each saved value restored.
        type("fov 110", "rdis 20", "sdis 20", "gscale 4", "vsync on", "maxfps unlimited");
        expect("setprofile set low", 1, "Applied profile 'low'.", class_124.field_1060);
        assertEquals(List.of(80, 6, 5, 2, 60), List.of(OPTIONS.method_41808().method_41753(), OPTIONS.method_42503().method_41753(),
            OPTIONS.method_42510().method_41753(), OPTIONS.method_42474().method_41753(), OPTIONS.method_42524().method_41753()));
        // Checked on its own because vsync is a Boolean and the list above holds integers.
        assertEquals(false, OPTIONS.method_42433().method_41753());

        expect("setprofile remove low", 1, "Removed profile 'low'.", class_124.field_1060);
        // Removing the last profile rewrites the file as an empty object rather than deleting it.
        assertEquals(JsonParser.parseString("{}"), JsonParser.parseString(Files.readString(PROFILES)));
    }

    @Test
    void unknownProfileIsRejected() throws Exception {
        expect("setprofile set x", 0, "Profile 'x' does not exist.", class_124.field_1061);
        expect("setprofile remove x", 0, "Profile 'x' does not exist.", class_124.field_1061);
    }

    @Test
    void profileNamesAreSuggestedRightAfterAddAndRemove() throws Exception {
        type("setprofile add low", "setprofile add high");
        // Compared as sets because the order of the names is not checked; remove filters them by
        // the typed prefix l.
        assertEquals(Set.of("low", "high"), Set.copyOf(suggest("setprofile set ")));
        assertEquals(List.of("low"), suggest("setprofile remove l"));
        type("setprofile remove low");
        assertEquals(List.of("high"), suggest("setprofile set "));
    }

    @Test
    void loadProfilesCreatesMissingFileReadsEmptyAndSavedOnesAndKeepsMalformedOneAside() throws Exception {
        // The file deleted before this test was written back as an empty object by loadProfiles.
        assertEquals(JsonParser.parseString("{}"), JsonParser.parseString(Files.readString(PROFILES)));

        // An empty file loads as no profiles instead of failing.
        Files.writeString(PROFILES, "");
        ProfileManager.getInstance().loadProfiles();
        assertTrue(ProfileManager.getInstance().getProfileNames().isEmpty());

        Path backup = Path.of("config", "teltavia_profiles.json.bak");
        Files.deleteIfExists(backup);
        // Truncated JSON: by the time a profile is added, the broken text sits unchanged in the
        // .bak file and only the new profile is kept.
        Files.writeString(PROFILES, "{\"low\": {\"fov\": 50,");
        ProfileManager.getInstance().loadProfiles();
        type("setprofile add high");
        assertEquals("{\"low\": {\"fov\": 50,", Files.readString(backup));
        assertEquals(Set.of("high"), ProfileManager.getInstance().getProfileNames());

        // A complete entry with all six keys loads and applies like one saved by setprofile add.
        Files.writeString(PROFILES, "{\"low\": {\"fov\": 50, \"renderDistance\": 4, \"simulationDistance\": 4,"
            + " \"guiScale\": 1, \"vsync\": true, \"maxFps\": 30}}");
        ProfileManager.getInstance().loadProfiles();
        expectSet("setprofile set low", "Applied profile 'low'.", OPTIONS.method_41808(), 50);
        assertEquals(30, OPTIONS.method_42524().method_41753());
    }
}
