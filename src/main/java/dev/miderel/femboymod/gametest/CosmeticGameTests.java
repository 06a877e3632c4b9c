package dev.miderel.femboymod.gametest;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestHelper;

/** Every game test of the mod, gathered from each test class's ALL for the platform to register. */
public final class CosmeticGameTests {
    /** Tick budget of an entry that names none: above the longest wait of those tests (80 ticks). */
    public static final int DEFAULT_TICKS = 100;

    /** Each test class's entries, in one list. */
    public static final List<Entry> ALL = Stream.of(
            CatMischiefGameTests.ALL, ExternalSlotsGameTests.ALL, FeetSlotGameTests.ALL, FriendsGameTests.ALL,
            InteriorGameTests.ALL, LookbookGameTests.ALL, MirrorGameTests.ALL, NetworkGameTests.ALL,
            PhotoGameTests.ALL, PlantGameTests.ALL, SockSlideGameTests.ALL)
            .flatMap(List::stream).toList();

    private CosmeticGameTests() {}

    /** A named test, its function and the ticks it may take. */
    public record Entry(String name, Consumer<GameTestHelper> test, int maxTicks) {
        public Entry(String name, Consumer<GameTestHelper> test) {
            this(name, test, DEFAULT_TICKS);
        }
    }
}
