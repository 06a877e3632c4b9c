// Stand-in launch: the example start. It does the loader's part (Fabric by default, NeoForge with the argument
// "neoforge") and the game's part: a server with one level, a player who joins, some ticks, then a report; with
// "neoforge gametest" it runs the game tests the mods registered instead.
package net.fabricmc.loader.launch;

import com.mojang.authlib.GameProfile;

import dev.architectury.networking.NetworkManager;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

import org.objectweb.asm.Type;

public final class Start {
    /** Fabric's part: every mod's main entrypoints, then its client entrypoints. */
    public static void loadFabric() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Client entrypoints run here unconditionally, next to a server; Fabric runs them only on
        // the physical client, and on a dedicated server it runs the "server" entrypoints, which
        // this start never calls.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** NeoForge's part: each {@code @Mod} class is constructed with its mod bus. */
    public static IEventBus loadNeoForge() throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        Type mod = Type.getType(Mod.class);
        for (var data : ModList.get().getAllScanData()) {
            for (var annotation : data.getAnnotations()) {
                if (annotation.annotationType().equals(mod)) {
                    // Only a public constructor taking exactly one IEventBus is looked up, so any
                    // other @Mod class fails with NoSuchMethodException, and the annotation's dist
                    // is not checked; NeoForge also accepts constructors that take the
                    // ModContainer or the Dist.
                    Class.forName(annotation.clazz().getClassName()).getConstructor(IEventBus.class).newInstance(modBus);
                }
            }
        }
        modBus.post(new net.neoforged.neoforge.registries.DataPackRegistryEvent.NewRegistry());
        return modBus;
    }

    public static MinecraftServer startServer() throws java.io.IOException {
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("femboymod-world"));
        server.start();
        return server;
    }

    /** Gathers the game tests on the mod bus and runs each in its own area; each test's failure, null if it passed. */
    public static Map<Identifier, String> runGameTests(IEventBus modBus, MinecraftServer server) {
        Map<Identifier, String> results = new LinkedHashMap<>();
        for (var test : modBus.post(new RegisterGameTestsEvent()).tests()) {
            BlockPos origin = new BlockPos(32 * results.size(), 0, 0);
            results.put(test.id(), GameTestHelper.run(server.overworld(), origin, test.function(), test.maxTicks()));
        }
        return results;
    }

    public static ServerPlayer join(MinecraftServer server, String name) {
        return join(server, new GameProfile(UUID.randomUUID(), name));
    }

    /** A join by this profile: the same player again if it played here before. */
    public static ServerPlayer join(MinecraftServer server, GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void main(String[] args) throws Exception {
        List<String> options = List.of(String.join(" ", args).split(" "));
        boolean neoforge = options.contains("neoforge");
        IEventBus modBus = null;
        if (neoforge) {
            modBus = loadNeoForge();
        } else {
            loadFabric();
        }
        MinecraftServer server = startServer();
        if (modBus != null && options.contains("gametest")) {
            var results = runGameTests(modBus, server);
            results.forEach((id, failure) -> System.out.println((failure == null ? "PASS " : "FAIL ") + id + (failure == null ? "" : ": " + failure)));
            long failed = results.values().stream().filter(java.util.Objects::nonNull).count();
            System.out.println((results.size() - failed) + " passed, " + failed + " failed");
            server.stop();
            return;
        }
        ServerPlayer player = join(server, "Alex");
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        System.out.println("Started on " + (neoforge ? "NeoForge" : "Fabric") + "; " + player.getScoreboardName()
                + " played " + server.getTickCount() + " ticks");
        for (Identifier id : BuiltInRegistries.REGISTRY.keySet()) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.getValue(id);
            var own = registry.keySet().stream().filter(key -> key.getNamespace().equals("femboymod")).sorted().toList();
            if (!own.isEmpty()) {
                System.out.println(id.getPath() + " (" + own.size() + "): " + own);
            }
        }
        System.out.println("payloads to clients: " + NetworkManager.receivers(NetworkManager.Side.S2C).stream().sorted().toList());
        System.out.println("payloads to the server: " + NetworkManager.receivers(NetworkManager.Side.C2S).stream().sorted().toList());
        System.out.println("game rules: " + GameRules.rules().stream().map(rule -> rule.id()).filter(id -> id.startsWith("femboymod")).toList());
        System.out.println("addons: " + dev.miderel.femboymod.platform.PlatformHelper.addons().stream()
                .map(addon -> addon.getClass().getName()).toList());
        server.stop();
    }
}
