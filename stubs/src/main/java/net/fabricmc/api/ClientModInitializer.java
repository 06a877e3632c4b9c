// Stand-in for Fabric's ClientModInitializer: the "client" entrypoint, run once when the client starts.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
