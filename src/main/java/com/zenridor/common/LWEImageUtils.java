package com.zenridor.common;

public class LWEImageUtils {

    /**
     * The class-path resource of the icon {@code <name>.<ext>} (shipped in
     * com/zenridor/common/images), as {@code SystemAction.iconResource()} loads it.
     */
    public static String getIconResouce(String name, String ext) {
        return "com/zenridor/common/images/" + name + "." + ext;
    }
}
