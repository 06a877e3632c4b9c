// Stand-in for Minecraft's Util: the shared IO thread pool and the nil UUID.
package net.minecraft.util;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "IO-Worker");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService ioPool() {
        return IO_POOL;
    }
}
