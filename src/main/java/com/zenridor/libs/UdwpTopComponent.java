package com.zenridor.libs;

import org.netbeans.api.visual.widget.Scene;
import org.openide.awt.UndoRedo;
import org.openide.windows.TopComponent;

/**
 * A page editor. While one is open, {@link UdwUtils#getCurrentEditor()} returns it (the one
 * activated last); its undo manager is the shared one.
 */
public abstract class UdwpTopComponent extends TopComponent {

    public abstract Scene getScene();

    @Override
    protected void componentOpened() {
        UdwUtils.setCurrentEditor(this);
    }

    @Override
    protected void componentActivated() {
        UdwUtils.setCurrentEditor(this);
    }

    @Override
    protected void componentClosed() {
        if (UdwUtils.getCurrentEditor() == this) {
            UdwUtils.setCurrentEditor(null);
        }
    }

    @Override
    public UndoRedo getUndoRedo() {
        return UdwUtils.getUndoRedoMgr();
    }
}
