/*
 * Sends the selected components to the back of the main layer and writes each widget's resulting
 * position into its component's z-index. reSortSendToBack reorders the widgets first.
 * performAction then numbers every child of the layer by its new position through ZIndexManager,
 * recording one undo edit per child in a compound edit.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEI18N;
import com.zenridor.common.LWEImageUtils;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.widget.action.undo.SendToBackUndoAbleEdit;
import com.zenridor.libs.UdwUtils;

import java.util.List;
import java.util.Set;

import javax.swing.undo.CompoundEdit;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class SendToBackAction extends NodeAction {

    @Override
    public String getName() {
        return LWEI18N.getInstance().getProperty("i18n.Action.SendToBackAction", "Send to back");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    protected String iconResource() {
        return LWEImageUtils.getIconResouce("send2Back", "png");
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        Scene s = UdwUtils.getCurrentEditor().getScene();
        if (s instanceof BasicScene) {
            BasicScene scene = (BasicScene) s;
            ZIndexManager indexMgr = new ZIndexManager(scene);
            // The raw set's elements are cast to Component during sorting, so the set must hold
            // only components.
            Set selected = scene.getSelectedObjects();
            List<Widget> allList = reSortSendToBack(selected, scene);
            CompoundEdit compoundEdit = new CompoundEdit();
            // Every main-layer child, not just the selection, gets its list index as its z-index.
            // Each child's edit is created before its z-index is written.
            for (int i = 0; i < allList.size(); i++) {
                Widget widget = allList.get(i);
                compoundEdit.addEdit(new SendToBackUndoAbleEdit(scene, widget, i));
                indexMgr.setZIndexToBottom(widget, i);
            }
            compoundEdit.end();
            UdwUtils.addUdwEdit(compoundEdit, scene);
        }
    }

    @Override
    protected boolean enable(Node[] nodes) {
        if (null == UdwUtils.getCurrentEditor()) {
            return false;
        }
        boolean enabled = true;
        // Every node must be a ComponentNode whose component is not the page; an empty array
        // leaves the action enabled.
        for (Node node : nodes) {
            if (!(node instanceof ComponentNode)) {
                enabled = false;
                break;
            }
            Component component = ((ComponentNode) node).getComp();
            if (component instanceof PageComponent) {
                enabled = false;
                break;
            }
        }
        return enabled;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }

    private List<Widget> reSortSendToBack(Set sendToBackComps, BasicScene scene) {
        // Sorted lowest z-index first, so the selection keeps its relative order at the bottom.
        List<Component> sortSendToBackComps = ZIndexManager.sortByZIndex(sendToBackComps);
        int size = sortSendToBackComps.size();
        // Each selected widget is reinserted at index i. With children [A(z1), B(z2), C(z3)] and
        // selection {C, B}, sorting gives [B, C] and the layer becomes [B, C, A].
        for (int i = 0; i < size; i++) {
            Widget widget = scene.findWidget(sortSendToBackComps.get(i));
            scene.getMainLayer().removeChild(widget);
            scene.getMainLayer().addChild(i, widget);
        }
        // The page widget is then moved behind everything in its own parent.
        scene.getPageWidget().bringToBack();
        return scene.getMainLayer().getChildren();
    }

}
