package stubs;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in helper for the CMS: reads its settings and data from stubs/cms.properties (UTF-8) each
 * time, with the system properties merged over the file's lines.
 */
public final class CmsProperties {

    private CmsProperties() {
    }

    private static Properties load() {
        Properties props = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of("stubs", "cms.properties"))) {
            props.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        props.putAll(System.getProperties());
        return props;
    }

    public static String get(String name, String defaultValue) {
        return load().getProperty(name, defaultValue);
    }

    /** The values whose name starts with the prefix, by the rest of their name. */
    public static Map<String, String> withPrefix(String prefix) {
        Map<String, String> values = new TreeMap<>();
        load().forEach((name, value) -> {
            if (name.toString().startsWith(prefix)) values.put(name.toString().substring(prefix.length()), value.toString());
        });
        return values;
    }
}
