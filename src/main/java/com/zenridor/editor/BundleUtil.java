package com.zenridor.editor;

import java.util.ResourceBundle;

/** Texts of the editor's bundle ({@code com/zenridor/editor/Bundle.properties}). */
public class BundleUtil {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.zenridor.editor.Bundle");

    /** The text of the key, or the key itself when the bundle has none. */
    public static String getString(String key) {
        return BUNDLE.containsKey(key) ? BUNDLE.getString(key) : key;
    }
}
