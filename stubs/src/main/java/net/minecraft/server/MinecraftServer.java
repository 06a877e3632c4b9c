// Stand-in for Minecraft's MinecraftServer: one overworld, a player list, a tick counter and a task queue.
package net.minecraft.server;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Driven by its owner: {@link #start()}, then {@link #tick()} as often as wanted, then {@link #stop()}.
 * Nothing runs on a thread of its own.
 */
public class MinecraftServer implements Executor {
    private final Path worldPath;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private ServerAdvancementManager advancements;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;
    private boolean running;

    /** @param worldPath the world's save folder, where {@link #getWorldPath} resolves */
    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    public void start() {
        if (this.running) {
            throw new IllegalStateException("server already running");
        }
        this.running = true;
    }

    /**
     * One server tick: the tick count goes up, queued tasks run, the overworld ticks (game time and every
     * entity), then {@link TickEvent#SERVER_POST} fires.
     */
    public void tick() {
        if (!this.running) {
            throw new IllegalStateException("server not running");
        }
        this.tickCount++;
        this.runQueuedTasks();
        this.overworld.tick();
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    /** Disconnects every player (firing their quit events), runs what is still queued, then fires SERVER_STOPPED. */
    public void stop() {
        if (!this.running) {
            return;
        }
        for (ServerPlayer player : this.playerList.getPlayers()) {
            this.playerList.remove(player);
        }
        this.runQueuedTasks();
        this.running = false;
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this);
    }

    /** Ticks since the server started. */
    public int getTickCount() {
        return this.tickCount;
    }

    public ServerLevel overworld() {
        return this.overworld;
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /** The world's game rules, held by the overworld. */
    public GameRules getGameRules() {
        return this.overworld.getGameRules();
    }

    /** The advancements, read on first use. */
    public ServerAdvancementManager getAdvancements() {
        if (this.advancements == null) {
            this.advancements = new ServerAdvancementManager();
        }
        return this.advancements;
    }

    public Path getWorldPath(LevelResource resource) {
        return this.worldPath.resolve(resource.id()).normalize();
    }

    /** Queues {@code task} for the server thread: it runs at the start of the next tick (or at stop). */
    @Override
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    private void runQueuedTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }
}
