/*
 * Registers client-side chat commands that change single game options, and a setprofile command
 * that saves, applies or removes named sets of those options. Each setting command parses its
 * argument with Brigadier and clamps or checks it. It then writes the value to an option reached
 * through field_1690 of the method_1551 instance, calls method_1640, and sends feedback formatted
 * with field_1060. Rejections send field_1061 feedback and return 0. The setprofile add branch
 * reads the same six options into a Profile and the set branch writes them back, so each option
 * accessor here must stay paired with its Profile field. Storage and the file behind it belong to
 * the ProfileManager singleton, whose names also feed tab completion.
 */
package com.teltavia.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.teltavia.config.Profile;
import com.teltavia.config.ProfileManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;

public class ModCommands {

    /**
     * Reads the live key set on every completion request, so profiles added or removed during the
     * session show up at once. Only set and remove attach it; add takes a new name.
     */
    private static final SuggestionProvider<FabricClientCommandSource> PROFILE_SUGGESTIONS = (context, builder) -> {
        return class_2172.method_9265(ProfileManager.getInstance().getProfileNames(), builder);
    };

    /**
     * Registers a listener rather than the commands themselves; the command tree is built each
     * time the event hands over a dispatcher. The event is subscribed when client init calls this
     * method.
     */
    public static void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // /fov <value>
            dispatcher.register(ClientCommandManager.literal("fov")
                .then(ClientCommandManager.argument("value", IntegerArgumentType.integer())
                .executes(context -> {
                    // Clamped to 30..110, the field-of-view range the game accepts, so 500 becomes
                    // 110 and 0 becomes 30. The feedback reports the clamped value.
                    int fov = Math.max(30, Math.min(110, IntegerArgumentType.getInteger(context, "value")));
                    class_310 client = class_310.method_1551();
                    // method_41808 is the same option that setprofile add stores as fov and that
                    // setprofile set restores from getFov.
                    client.field_1690.method_41808().method_41748(fov);
                    // Every option write in this class is followed by method_1640, in the setting
                    // commands, setVsync and setprofile set alike.
                    client.field_1690.method_1640();
                    context.getSource().sendFeedback(class_2561.method_43470("FOV set to " + fov).method_27692(class_124.field_1060));
                    // Returning 1 marks success; the rejecting branches further down return 0
                    // without touching any option.
                    return 1;
                }))
            );

            // /rdis <value> (1-32)
            dispatcher.register(ClientCommandManager.literal("rdis")
                .then(ClientCommandManager.argument("value", IntegerArgumentType.integer())
                .executes(context -> {
                    int rawVal = IntegerArgumentType.getInteger(context, "value");
                    // The integer argument has no bounds, so the parser accepts any int and the
                    // range is enforced here: 0 becomes 1, 48 becomes 32, 12 stays 12.
                    int clamped = Math.max(1, Math.min(32, rawVal));
                    class_310 client = class_310.method_1551();
                    client.field_1690.method_42503().method_41748(clamped);
                    client.field_1690.method_1640();
                    // The feedback reports the clamped value, not what the user typed.
                    context.getSource().sendFeedback(class_2561.method_43470("Render Distance set to " + clamped).method_27692(class_124.field_1060));
                    return 1;
                }))
            );

            // /sdis <value> (1-32)
            dispatcher.register(ClientCommandManager.literal("sdis")
                .then(ClientCommandManager.argument("value", IntegerArgumentType.integer())
                .executes(context -> {
                    int rawVal = IntegerArgumentType.getInteger(context, "value");
                    // Same 1..32 clamp as rdis, applied to the option that profiles store as
                    // simulation distance.
                    int clamped = Math.max(1, Math.min(32, rawVal));
                    class_310 client = class_310.method_1551();
                    client.field_1690.method_42510().method_41748(clamped);
                    client.field_1690.method_1640();
                    context.getSource().sendFeedback(class_2561.method_43470("Simulation Distance set to " + clamped).method_27692(class_124.field_1060));
                    return 1;
                }))
            );

            // /gscale <value> (1-4)
            dispatcher.register(ClientCommandManager.literal("gscale")
                .then(ClientCommandManager.argument("value", IntegerArgumentType.integer())
                .executes(context -> {
                    int rawVal = IntegerArgumentType.getInteger(context, "value");
                    // Clamped to 1..4, so 0 becomes 1 and 6 becomes 4.
                    int clamped = Math.max(1, Math.min(4, rawVal));
                    class_310 client = class_310.method_1551();
                    client.field_1690.method_42474().method_41748(clamped);
                    // Only this command and setprofile set call method_15993. Both call it after
                    // the option write and before method_1640, because a profile can change the
                    // GUI scale too.
                    client.method_15993();
                    client.field_1690.method_1640();
                    context.getSource().sendFeedback(class_2561.method_43470("GUI Scale set to " + clamped).method_27692(class_124.field_1060));
                    return 1;
                }))
            );

            // /vsync on/off/<bool>
            dispatcher.register(ClientCommandManager.literal("vsync")
                .then(ClientCommandManager.literal("on")
                .executes(context -> setVsync(context.getSource(), true)))
                .then(ClientCommandManager.literal("off")
                .executes(context -> setVsync(context.getSource(), false)))
                .then(ClientCommandManager.argument("value", BoolArgumentType.bool())
                .executes(context -> setVsync(context.getSource(), BoolArgumentType.getBool(context, "value"))))
            );

            // /maxfps <value> (increments of 10 up to 250, or "unlimited")
            dispatcher.register(ClientCommandManager.literal("maxfps")
                .then(ClientCommandManager.argument("value", StringArgumentType.word())
                .executes(context -> {
                    // Read as one word so that "unlimited" and numbers share a single argument;
                    // the numeric check is done by hand below.
                    String valStr = StringArgumentType.getString(context, "value");
                    // -1 means rejected and stays so unless one of the two accepted forms matches.
                    int targetFps = -1;

                    if (valStr.equalsIgnoreCase("unlimited")) {
                        // "unlimited" matches in any letter case and is stored as 260, one step of
                        // 10 above the largest numeric value. The feedback below turns 260 back
                        // into the word.
                        targetFps = 260;
                    } else {
                        try {
                            int fps = Integer.parseInt(valStr);
                            // Only multiples of 10 from 10 to 250 pass: 60 and 250 are kept, but
                            // 55, 0 and a typed 260 are rejected. Words that are not numbers throw
                            // NumberFormatException and leave -1.
                            if (fps >= 10 && fps <= 250 && fps % 10 == 0) {
                                targetFps = fps;
                            }
                        } catch (NumberFormatException ignored) {}
                    }

                    // A rejected value leaves the option untouched and returns 0.
                    if (targetFps == -1) {
                        context.getSource().sendFeedback(
                            class_2561.method_43470("Invalid FPS value. Allowed values are increments of 10 up to 250, or 'unlimited'.")
                                .method_27692(class_124.field_1061)
                        );
                        return 0;
                    }

                    class_310 client = class_310.method_1551();
                    // method_42524 is the option that profiles store as maxFps, so a saved profile
                    // can hold 260 too.
                    client.field_1690.method_42524().method_41748(targetFps);
                    client.field_1690.method_1640();
                    context.getSource().sendFeedback(
                        class_2561.method_43470("Max FPS set to " + (targetFps == 260 ? "unlimited" : targetFps))
                            .method_27692(class_124.field_1060)
                    );
                    return 1;
                }))
            );

            // Profile names are single words (StringArgumentType.word), so they can never contain
            // spaces. They are used as exact map keys, so matching is case-sensitive.
            dispatcher.register(ClientCommandManager.literal("setprofile")
                .then(ClientCommandManager.literal("add")
                    .then(ClientCommandManager.argument("profilename", StringArgumentType.word())
                        .executes(context -> {
                            // Saving under a name that already exists replaces that profile
                            // without a prompt, because addProfile simply puts into the map.
                            String name = StringArgumentType.getString(context, "profilename");
                            class_310 client = class_310.method_1551();
                            class_315 options = client.field_1690;

                            // The current option values are read with method_41753 as they stand,
                            // without clamping, from the same options the single commands write.
                            int fov = options.method_41808().method_41753();
                            int rdis = options.method_42503().method_41753();
                            int sdis = options.method_42510().method_41753();
                            int gscale = options.method_42474().method_41753();
                            boolean vsync = options.method_42433().method_41753();
                            int maxFps = options.method_42524().method_41753();

                            // Arguments go in Profile's constructor order: fov, render distance,
                            // simulation distance, GUI scale, vsync, max FPS.
                            Profile profile = new Profile(fov, rdis, sdis, gscale, vsync, maxFps);
                            // addProfile rewrites the JSON file at once, so the profile survives a
                            // restart.
                            ProfileManager.getInstance().addProfile(name, profile);

                            context.getSource().sendFeedback(
                                class_2561.method_43470("Saved current settings to profile '" + name + "'.")
                                    .method_27692(class_124.field_1060)
                            );
                            return 1;
                        })
                    )
                )
                .then(ClientCommandManager.literal("set")
                    .then(ClientCommandManager.argument("profilename", StringArgumentType.word())
                        .suggests(PROFILE_SUGGESTIONS)
                        .executes(context -> {
                            // A name missing from the suggestions can still be typed; it is only
                            // looked up here.
                            String name = StringArgumentType.getString(context, "profilename");
                            Profile profile = ProfileManager.getInstance().getProfile(name);
                            // An unknown name sends error feedback and returns 0 before any option
                            // is changed.
                            if (profile == null) {
                                context.getSource().sendFeedback(
                                    class_2561.method_43470("Profile '" + name + "' does not exist.")
                                        .method_27692(class_124.field_1061)
                                );
                                return 0;
                            }

                            class_310 client = class_310.method_1551();
                            class_315 options = client.field_1690;

                            // Values go back without the clamps used by the single commands, so
                            // whatever the JSON holds is passed to method_41748 unchanged.
                            options.method_41808().method_41748(profile.getFov());
                            options.method_42503().method_41748(profile.getRenderDistance());
                            options.method_42510().method_41748(profile.getSimulationDistance());
                            options.method_42474().method_41748(profile.getGuiScale());
                            options.method_42433().method_41748(profile.isVsync());
                            options.method_42524().method_41748(profile.getMaxFps());

                            // Runs once after all six writes, then method_1640, matching the order
                            // that gscale uses.
                            client.method_15993();
                            options.method_1640();

                            context.getSource().sendFeedback(
                                class_2561.method_43470("Applied profile '" + name + "'.")
                                    .method_27692(class_124.field_1060)
                            );
                            return 1;
                        })
                    )
                )
                .then(ClientCommandManager.literal("remove")
                    .then(ClientCommandManager.argument("profilename", StringArgumentType.word())
                        .suggests(PROFILE_SUGGESTIONS)
                        .executes(context -> {
                            String name = StringArgumentType.getString(context, "profilename");
                            // removeProfile reports whether the name existed, which chooses
                            // between the success and error feedback below.
                            boolean removed = ProfileManager.getInstance().removeProfile(name);
                            if (removed) {
                                context.getSource().sendFeedback(
                                    class_2561.method_43470("Removed profile '" + name + "'.")
                                        .method_27692(class_124.field_1060)
                                );
                                return 1;
                            } else {
                                context.getSource().sendFeedback(
                                    class_2561.method_43470("Profile '" + name + "' does not exist.")
                                        .method_27692(class_124.field_1061)
                                );
                                return 0;
                            }
                        })
                    )
                )
            );
        });
    }

    /**
     * Used by all three vsync branches: the on literal, the off literal and a true/false argument.
     * /vsync on and /vsync true therefore both arrive here with state true.
     */
    private static int setVsync(FabricClientCommandSource source, boolean state) {
        class_310 client = class_310.method_1551();
        client.field_1690.method_42433().method_41748(state);
        client.field_1690.method_1640();
        // Prints ON or OFF whichever form was typed.
        source.sendFeedback(class_2561.method_43470("VSync set to " + (state ? "ON" : "OFF")).method_27692(class_124.field_1060));
        return 1;
    }
}
