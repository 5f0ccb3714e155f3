package com.zenridor.editor.widget.action.undo;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.widget.action.ZIndexManager;

import org.netbeans.api.visual.widget.Widget;

/**
 * A main-layer child given a new position and z-index. It is made after the layer was
 * reordered but before the z-index changes, so the component's z-index is the old position.
 * Children without a component (the nav header) keep their new position on undo.
 */
public class SendToBackUndoAbleEdit extends LogoUndoableEdit {

    private final Widget widget;
    private final int oldIndex;
    private final int newIndex;

    public SendToBackUndoAbleEdit(BasicScene scene, Widget widget, int newIndex) {
        super(scene);
        this.widget = widget;
        this.newIndex = newIndex;
        Component comp = scene.findComponent(widget);
        this.oldIndex = comp == null ? newIndex : comp.getZIndex().getValue();
    }

    @Override
    public void undo() {
        super.undo();
        moveTo(oldIndex);
    }

    @Override
    public void redo() {
        super.redo();
        moveTo(newIndex);
    }

    private void moveTo(int index) {
        int last = scene.getMainLayer().getChildren().size() - 1;
        new ZIndexManager(scene).resetZIndex(widget, Math.max(0, Math.min(index, last)));
        scene.validate();
    }
}
