package com.zenridor.libs;

import org.openide.awt.UndoRedo;

/** The one undo manager of the editor, shared by every page, node and action. */
public class GlobalUndoRedoProvider {

    private static final UndoRedo.Manager MANAGER = new UndoRedo.Manager();

    public static UndoRedo.Manager manager() {
        return MANAGER;
    }
}
