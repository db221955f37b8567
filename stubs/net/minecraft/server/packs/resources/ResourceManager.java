// Stand-in for Minecraft's resource manager: lists the JSON files of the data and resource packs on the classpath.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import com.google.gson.*;

import net.minecraft.resources.*;

public final class ResourceManager {
    private ResourceManager() {
    }

    /** Every {@code <root>/<namespace>/<dir>/<name>.json} in the classpath's folders, by namespace:name. */
    public static Map<Identifier, JsonElement> listJson(String root, String dir) {
        Map<Identifier, JsonElement> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
                // Resources inside jars are skipped here; Minecraft's resource manager also reads
                // packs from jars.
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                Path base = Path.of(url.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(base)) {
                    files = walk.filter(p -> p.toString().endsWith(".json")).sorted().toList();
                }
                for (Path file : files) {
                    Path rel = base.relativize(file);
                    String path = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                    if (path.startsWith(dir + "/")) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            found.put(new Identifier(rel.getName(0).toString(),
                                    path.substring(dir.length() + 1, path.length() - 5)), JsonParser.parseReader(reader));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
