package com.zenridor.core.project;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.io.FileUtils;

/** Fills the {@code ${name}} placeholders of a customized component's HTML template. */
public class ComponentHtmlGenerator {

    private static final ComponentHtmlGenerator INSTANCE = new ComponentHtmlGenerator();

    public static ComponentHtmlGenerator getIncetence() {
        return INSTANCE;
    }

    /**
     * The template with each {@code ${key}} of the parameters replaced by its value, under
     * "html", and the "id" parameter under "id".
     */
    public HashMap<String, String> generatHtml(File template, Map<String, String> params) {
        String html;
        try {
            html = FileUtils.readFileToString(template, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            html = html.replace("${" + param.getKey() + "}", String.valueOf(param.getValue()));
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("html", html);
        map.put("id", params.get("id"));
        return map;
    }
}
