package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEImageUtils;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Left Rotate: turns the selected components by 90 degrees anticlockwise.
 */
public class AntiClockwiseRotateAction extends NodeAction {

    @Override
    public String getName() {
        return Bundle.CTL_AntiClockwiseRotateAction();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected String iconResource() {
        return LWEImageUtils.getIconResouce("antiClockwiseRotate", "png");
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        RotateManager.performRotate(-90);
    }

    @Override
    protected boolean enable(Node[] nodes) {
        return ArrangeActionSupport.isComponentSelection(nodes);
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }
}
