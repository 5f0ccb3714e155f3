package com.zenridor.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The English texts of the editor, read once from {@code com/zenridor/common/i18n.properties}.
 * A key without an entry gives the caller's fallback.
 */
public class LWEI18N {

    private static final LWEI18N INSTANCE = new LWEI18N();

    private final Properties texts = new Properties();

    private LWEI18N() {
        try (InputStream in = LWEI18N.class.getResourceAsStream("i18n.properties")) {
            texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static LWEI18N getInstance() {
        return INSTANCE;
    }

    public String getProperty(String key, String defaultValue) {
        return texts.getProperty(key, defaultValue);
    }

    /**
     * Replaces the placeholders {@code %} of the text, in order, by {@code args}; a placeholder
     * without an argument stays as it is.
     */
    public String getProperty(String key, String defaultValue, String[] args) {
        String text = getProperty(key, defaultValue);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (char c : text.toCharArray()) {
            if (c == '%' && next < args.length) {
                sb.append(args[next++]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
