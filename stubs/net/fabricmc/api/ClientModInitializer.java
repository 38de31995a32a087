package net.fabricmc.api;

/** Stand-in for the Fabric loader's ClientModInitializer: the entrypoint a client mod provides. */
public interface ClientModInitializer {
    void onInitializeClient();
}
