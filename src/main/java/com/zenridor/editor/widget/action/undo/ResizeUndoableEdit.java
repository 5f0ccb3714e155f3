/*
 * Makes one widget resize undoable by swapping the component's size and location between their old
 * and new values. The component is looked up from the widget once, at construction. Its new size
 * and location are copied from it then, and the old ones from the arguments. Each step sets size
 * before location and then validates the scene.
 */
package com.zenridor.editor.widget.action.undo;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.widget.Widget;

/**
 * A widget resized; made after its component took the new size and location. The original
 * bounds are anchored at the origin, the original location is separate.
 */
public class ResizeUndoableEdit extends LogoUndoableEdit {

    private final Component comp;
    private final Point originalLocation;
    private final Dimension originalSize;
    private final Point newLocation;
    private final Dimension newSize;

    public ResizeUndoableEdit(BasicScene scene, Widget widget, Point originalLocation, Rectangle originalBounds) {
        super(scene);
        this.comp = scene.findComponent(widget);
        this.originalLocation = new Point(originalLocation);
        // Only the size of these bounds is kept; their x and y are ignored, since the location
        // comes from the separate argument.
        this.originalSize = originalBounds.getSize();
        this.newLocation = new Point(comp.getLocation().getValue());
        this.newSize = new Dimension(comp.getSize().getValue());
    }

    @Override
    public void undo() {
        super.undo();
        comp.getSize().setValue(new Dimension(originalSize));
        comp.getLocation().setValue(new Point(originalLocation));
        scene.validate();
    }

    @Override
    public void redo() {
        super.redo();
        comp.getSize().setValue(new Dimension(newSize));
        comp.getLocation().setValue(new Point(newLocation));
        scene.validate();
    }
}
