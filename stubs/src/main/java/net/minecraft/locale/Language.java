// Stand-in for Minecraft's Language (not the real class): every assets/*/lang/en_us.json found
// on the classpath, merged.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    private Language() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets/");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        // Only en_us is read, straight from the classpath rather than through
                        // resource packs; a key defined in more than one file keeps the value read
                        // last.
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                            load(new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8));
                    }
                } else {
                    try (DirectoryStream<Path> spaces = Files.newDirectoryStream(Path.of(url.toURI()))) {
                        for (Path space : spaces) {
                            Path file = space.resolve("lang/en_us.json");
                            if (Files.exists(file)) load(Files.newBufferedReader(file, StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
    }

    private void load(Reader reader) throws Exception {
        try (reader) {
            JsonObject o = JsonParser.parseReader(reader).getAsJsonObject();
            for (String k : o.keySet()) table.put(k, o.get(k).getAsString());
        }
    }
}
