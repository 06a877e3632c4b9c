// Stand-in for NeoForge FML's ModList: the mods whose META-INF/neoforge.mods.toml is on the class path, and the scan of the mod files.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import net.neoforged.neoforgespi.language.ModFileScanData;

public final class ModList {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    private static ModList instance;

    private final Set<String> modIds = new LinkedHashSet<>();
    /** Class path roots that hold a neoforge.mods.toml. */
    private final Set<Path> modFiles = new LinkedHashSet<>();
    private List<ModFileScanData> scanData;

    private ModList(ClassLoader classLoader) {
        try {
            for (URL url : Collections.list(classLoader.getResources(MODS_TOML))) {
                try (InputStream in = url.openStream()) {
                    Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) {
                        this.modIds.add(matcher.group(1));
                    }
                }
                Path root = root(url);
                if (root != null) {
                    this.modFiles.add(root);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mod list over the context class loader, read on first use. */
    public static synchronized ModList get() {
        if (instance == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            instance = new ModList(loader != null ? loader : ClassLoader.getSystemClassLoader());
        }
        return instance;
    }

    /** @return whether a neoforge.mods.toml on the class path declares this mod id */
    public boolean isLoaded(String modId) {
        return this.modIds.contains(modId);
    }

    /**
     * One scan per mod file: the jars and folders holding a neoforge.mods.toml, plus the class folders and the
     * jars in a {@code target} or {@code build} folder on the class path (the project's own build output).
     * Library jars and the JDK are not scanned. Scanned on first call.
     */
    public synchronized List<ModFileScanData> getAllScanData() {
        if (this.scanData == null) {
            Set<Path> files = new LinkedHashSet<>(this.modFiles);
            Path javaHome = Path.of(System.getProperty("java.home")).toAbsolutePath().normalize();
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (entry.isEmpty()) {
                    continue;
                }
                Path path = Path.of(entry).toAbsolutePath().normalize();
                if (!path.startsWith(javaHome) && Files.exists(path) && (Files.isDirectory(path) || isModJar(path))) {
                    files.add(path);
                }
            }
            List<ModFileScanData> scans = new ArrayList<>();
            for (Path file : files) {
                scans.add(ModFileScanData.scan(file));
            }
            this.scanData = Collections.unmodifiableList(scans);
        }
        return this.scanData;
    }

    private static boolean isModJar(Path jar) {
        Path parent = jar.getParent();
        String folder = parent == null ? "" : parent.getFileName().toString();
        if (folder.equals("target") || folder.equals("libs") && parent.getParent() != null
                && parent.getParent().getFileName().toString().equals("build")) {
            return true;
        }
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            return zip.getEntry(MODS_TOML) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The jar or folder a class path resource came from, or {@code null} when it is neither. */
    private static Path root(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                return Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toAbsolutePath().normalize();
            }
            if (url.getProtocol().equals("file")) {
                Path path = Path.of(url.toURI());
                // .../META-INF/neoforge.mods.toml → ...
                return path.getParent().getParent().toAbsolutePath().normalize();
            }
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
