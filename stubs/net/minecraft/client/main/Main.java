package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/**
 * Stand-in for the game client: loads the client entrypoints named in fabric.mod.json, fires the
 * client command registration, then reads chat lines from standard input. A line starting with /
 * runs as a command; a line ending in Tab prints the completions for the text before the Tab.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        JsonObject mod;
        try (InputStreamReader reader = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Reads each entry as a plain class name, while Fabric also allows object entries, on
        // which getAsString fails here.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.getListeners()) {
            // Passes null where the game supplies a registry access object.
            callback.register(dispatcher, null);
        }
        FabricClientCommandSource source = message ->
            System.out.println("[" + message.getColour() + "] " + message.getString());
        System.out.println("Loaded " + mod.get("name").getAsString() + ". Type chat commands such as /fov 90.");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                if (line.startsWith("/") && line.endsWith("\t")) {
                    String typed = line.substring(1, line.length() - 1);
                    System.out.println(dispatcher.getCompletionSuggestions(typed, source).getList());
                } else if (line.startsWith("/")) {
                    // Lines without a leading slash are dropped here, where the game would send
                    // them as chat.
                    dispatcher.execute(line.substring(1), source);
                }
            } catch (CommandSyntaxException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
    }
}
