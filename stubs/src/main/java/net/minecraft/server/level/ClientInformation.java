// Stand-in for Minecraft's ClientInformation: the settings a client reports (none are read here).
package net.minecraft.server.level;

public record ClientInformation() {
    public static ClientInformation createDefault() {
        return new ClientInformation();
    }
}
