// Stand-in for Minecraft's resource manager: lists the JSON files of the data and resource packs on the classpath.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ResourceManager {
    private ResourceManager() {
    }

    /** Every {@code <root>/<namespace>/<dir>/<name>.json} in the classpath's folders, by namespace:name. */
    public static Map<Identifier, JsonElement> listJson(String root, String dir) {
        Map<Identifier, JsonElement> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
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
