/*
 * Records one move of a component so undo and redo can put it at its earlier or later point. Each
 * step moves it through the scene and then validates the scene.
 */
package com.zenridor.editor.widget.action.undo;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;

import java.awt.Point;

/**
 * A component moved through the scene; made after the move, so the current location is the new
 * one.
 */
public class MoveUndoableEdit extends LogoUndoableEdit {

    private final Component comp;
    private final Point originalLocation;
    private final Point newLocation;

    public MoveUndoableEdit(BasicScene scene, Component comp, Point originalLocation) {
        super(scene);
        this.comp = comp;
        this.originalLocation = new Point(originalLocation);
        this.newLocation = new Point(comp.getLocation().getValue());
    }

    @Override
    public void undo() {
        super.undo();
        // Each call passes a new copy, so the stored point is never handed to the scene and stays
        // as captured for later undo or redo.
        scene.moveComponent(comp, new Point(originalLocation));
        scene.validate();
    }

    @Override
    public void redo() {
        super.redo();
        scene.moveComponent(comp, new Point(newLocation));
        scene.validate();
    }
}
