package app.markdown;

import c4.c_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Lookup of HTML named and numeric character references.
 */
public abstract class HtmlEntities {
    public static final HashMap<String, String> ENTITIES;

    static {
        HashMap<String, String> map = new HashMap<>();
        // If the resource is absent, the stream is null and InputStreamReader throws
        // NullPointerException, which the IOException handler does not catch.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                HtmlEntities.class.getResourceAsStream("/org/commonmark/internal/util/entities.properties"),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped. A later duplicate key overwrites the earlier one.
                if (line.length() == 0) continue;
                // A non-empty line with no '=' gives -1 here, and substring then throws.
                int eq = line.indexOf("=");
                map.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed reading data for HTML named character references", e);
        }
        // Added on top of the entries read from the file.
        map.put("NewLine", "\n");
        ENTITIES = map;
    }

    /**
     * Resolves an entity such as {@code &amp;} or {@code &#65;}.
     *
     * @return the resolved text, or {@code text} unchanged if it is not a known entity
     */
    public static String unescape(String text) {
        // Anything that does not both start with '&' and end with ';' is returned unchanged.
        if (!text.startsWith("&") || !text.endsWith(";")) {
            // Not well-formed
            return text;
        }
        String content = c_2.k(text, 1, 1);

        if (content.startsWith("#")) {
            String entity = content.substring(1);
            int radix = 10;
            // For example, "&#x41;" switches to radix 16 and parses "41" as 65, which gives "A".
            if (entity.startsWith("x") || entity.startsWith("X")) {
                entity = entity.substring(1);
                radix = 16;
            }
            try {
                // Negative values or values above 0x10FFFF make toChars throw
                // IllegalArgumentException. NumberFormatException is a subclass, so bad digits
                // land in the same handler.
                int i = Integer.parseInt(entity, radix);
                // Code point 0 is replaced with U+FFFD rather than emitted.
                if (i == 0) {
                    return "\uFFFD";
                } else {
                    return new String(Character.toChars(i));
                }
            } catch (IllegalArgumentException e) {
                return "\uFFFD";
            }
        } else {
            // Lookup is case-sensitive and uses the name between '&' and ';'.
            String result = ENTITIES.get(content);
            if (result != null) {
                return result;
            } else {
                // An unknown name returns the whole input, including '&' and ';'.
                return text;
            }
        }
    }
}
