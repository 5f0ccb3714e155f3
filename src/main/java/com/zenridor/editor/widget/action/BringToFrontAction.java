/*
 * Reorders the editor's main layer so the selected widgets end up last, then gives every child its
 * list position as its z-index. One SendToBackUndoAbleEdit per child goes into a single compound
 * edit, so undo restores the whole arrangement at once.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEImageUtils;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.widget.action.undo.SendToBackUndoAbleEdit;
import com.zenridor.libs.UdwUtils;

import java.util.List;

import javax.swing.undo.CompoundEdit;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;

/**
 * Puts the selected widgets on top of the main layer, keeping their order among themselves, then
 * renumbers the z-index of every child by its position, as one undo step.
 */
public class BringToFrontAction extends ArrangeAction {

    @Override
    public String getName() {
        return Bundle.CTL_BringToFrontAction();
    }

    @Override
    protected String iconResource() {
        return LWEImageUtils.getIconResouce("bring2Front", "png");
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        Scene s = UdwUtils.getCurrentEditor().getScene();
        if (s instanceof BasicScene) {
            BasicScene scene = (BasicScene) s;
            ZIndexManager indexMgr = new ZIndexManager(scene);
            // Removing and re-adding appends a widget at the end; going lowest z-index first keeps
            // the selection's own order, e.g. z 2 then z 5 are appended in that order, so z 5 ends
            // topmost.
            for (Component comp : ZIndexManager.sortByZIndex(scene.getSelectedObjects())) {
                Widget widget = scene.findWidget(comp);
                scene.getMainLayer().removeChild(widget);
                scene.getMainLayer().addChild(widget);
            }
            List<Widget> allList = scene.getMainLayer().getChildren();
            CompoundEdit compoundEdit = new CompoundEdit();
            for (int i = 0; i < allList.size(); i++) {
                Widget widget = allList.get(i);
                // All children are renumbered, not only the moved ones, so every child gets its
                // own edit with index i.
                compoundEdit.addEdit(new SendToBackUndoAbleEdit(scene, widget, i));
                indexMgr.setZIndexToTop(widget, i);
            }
            // Ending the compound edit makes it undo and redo as one step.
            compoundEdit.end();
            UdwUtils.addUdwEdit(compoundEdit, scene);
            scene.validate();
        }
    }
}
