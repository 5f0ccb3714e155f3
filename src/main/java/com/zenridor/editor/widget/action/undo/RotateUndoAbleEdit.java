/*
 * Makes one rotation undoable by calling the rotate helper with the negated angle on undo and the
 * same angle on redo. The component's widget is looked up in the scene at each call, not stored.
 */
package com.zenridor.editor.widget.action.undo;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.widget.action.RotateManager;

/**
 * A component turned by the degree; undo turns it back by the opposite degree.
 */
public class RotateUndoAbleEdit extends LogoUndoableEdit {

    private final Component comp;
    private final int degree;

    public RotateUndoAbleEdit(BasicScene scene, Component comp, int degree) {
        super(scene);
        this.comp = comp;
        this.degree = degree;
    }

    @Override
    public void undo() {
        super.undo();
        RotateManager.rotate(scene.findWidget(comp), comp, -degree);
    }

    @Override
    public void redo() {
        super.redo();
        RotateManager.rotate(scene.findWidget(comp), comp, degree);
    }
}
