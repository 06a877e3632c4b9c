// Stand-in for NeoForge's RegisterGameTestsEvent: posted on the mod bus when the game tests are gathered.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterGameTestsEvent extends Event {
    private final List<Test> tests = new ArrayList<>();

    /** Adds a test: its function runs once, then the test has {@code maxTicks} ticks to succeed. */
    public void register(Identifier id, Consumer<GameTestHelper> function, int maxTicks) {
        this.tests.add(new Test(id, function, maxTicks));
    }

    /** The tests registered, in order. */
    public List<Test> tests() {
        return this.tests;
    }

    public record Test(Identifier id, Consumer<GameTestHelper> function, int maxTicks) {
    }
}
