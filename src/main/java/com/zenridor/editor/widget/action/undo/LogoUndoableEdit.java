package com.zenridor.editor.widget.action.undo;

import com.zenridor.editor.BasicScene;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base of the scene's undoable edits; each one is made after its change was applied.
 */
public abstract class LogoUndoableEdit extends AbstractUndoableEdit {

    protected final BasicScene scene;

    protected LogoUndoableEdit(BasicScene scene) {
        this.scene = scene;
    }
}
