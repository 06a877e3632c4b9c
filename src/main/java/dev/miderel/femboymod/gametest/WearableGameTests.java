package dev.miderel.femboymod.gametest;

import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/** The player the wearable tests dress up. */
public final class WearableGameTests {
    private WearableGameTests() {}

    /**
     * Runs {@code body} with a fresh creative player in the player list, who logs out again afterwards even when an
     * assertion fails; then the test has succeeded.
     */
    public static void withPlayer(GameTestHelper helper, Consumer<ServerPlayer> body) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        player.setGameMode(GameType.CREATIVE);
        try {
            body.accept(player);
        } finally {
            helper.getLevel().getServer().getPlayerList().remove(player);
        }
        helper.succeed();
    }
}
