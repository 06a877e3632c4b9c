/*
 * Boots the NeoForge launch path through Start, checks that the annotated addon came up while the
 * client API stays unavailable, then runs the game tests on a started server. The results map each
 * test id to a failure message, or to null for a pass. Failures are tolerated only for the ids
 * listed in one README section. That section is parsed at run time, so editing it changes what
 * counts as passing.
 */
package dev.miderel.femboymod.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.miderel.femboymod.TestAddon;
import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.FemboyClientApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.fabricmc.loader.launch.Start;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CosmeticGameTestsTest {
	/** The NeoForge start finds the annotated addon (and starts no client side) and registers all 62 game tests; each passes but those the README says can't on the stand-in. */
	@Test
	void gameTestsPassOnTheNeoForgeStart() throws Exception {
		var modBus = Start.loadNeoForge();
		assertSame(FemboyApi.get(), TestAddon.initialized, "the @RegisterFemboyAddon addon is found and initialized");
		assertThrows(IllegalStateException.class, FemboyClientApi::get, "no NeoForge client entry starts the client (README)");
		MinecraftServer server = Start.startServer();
		Map<Identifier, String> results = Start.runGameTests(modBus, server);
		// The server is stopped before any assertion, so a wrong count or an unexcused failure
		// still leaves it stopped.
		server.stop();
		assertEquals(62, results.size());

		String readme = Files.readString(Path.of("README.md"));
		String section = readme.substring(readme.indexOf("## Game tests that can't pass on the stand-in"));
		// The section runs from its heading up to the next line starting with "## ", or to the end
		// of the README when none follows. A missing heading makes indexOf give -1, and the first
		// substring then throws.
		section = section.substring(0, section.indexOf("\n## ", 1) < 0 ? section.length() : section.indexOf("\n## ", 1));
		// Only bullet lines of the form - `name` count, and the name may hold only lowercase
		// letters and underscores. Each name becomes a femboymod id; for example, - `some_test`
		// gives femboymod:some_test.
		Matcher names = Pattern.compile("(?m)^- `([a-z_]+)`").matcher(section);
		var excused = names.results().map(m -> Identifier.fromNamespaceAndPath("femboymod", m.group(1))).collect(Collectors.toSet());

		// A null value is a pass. Comparing the rest with an empty map makes the assertion print
		// every unexcused failure at once.
		Map<Identifier, String> failed = results.entrySet().stream()
				.filter(e -> e.getValue() != null && !excused.contains(e.getKey()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
		assertEquals(Map.of(), failed);
	}
}
