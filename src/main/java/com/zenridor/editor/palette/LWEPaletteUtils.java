package com.zenridor.editor.palette;

import org.openide.nodes.Node;

public class LWEPaletteUtils {

    /**
     * The first child of parent whose display name equals displayName, or null.
     */
    public static Node findChildNode(Node parent, String displayName) {
        for (Node child : parent.getChildren().getNodes()) {
            if (child.getDisplayName().equals(displayName)) {
                return child;
            }
        }
        return null;
    }
}
