// Stand-in for Minecraft's ResourceManager: finds a pack file by id; the class path is the only pack.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);

    /** The files under {@code root} ("assets" or "data") on the class path, at {@code <root>/<namespace>/<path>}. */
    static ResourceManager classPath(String root) {
        return id -> {
            URL url = ResourceManager.class.getClassLoader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
            return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
        };
    }
}
