package com.zenridor.editor.widget;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.widget.action.LogoPopupMenuProvider;
import com.zenridor.editor.widget.action.LogoSelectProvider;
import com.zenridor.editor.widget.action.LogoTextFieldInplaceEditorProvider;
import com.zenridor.editor.widget.action.NavMoveProvider;
import com.zenridor.editor.widget.action.NavMoveStrategy;
import com.zenridor.editor.widget.tool.LogoInplaceEditor;

import org.netbeans.api.visual.action.ActionFactory;

/**
 * An item of the navigation page: dragged only up and down its column, snapped to the rows, with
 * its text edited in place.
 */
public class NavItemWidget extends LogoWidget {

    public NavItemWidget(BasicScene scene, Component comp) {
        super(scene, comp);
    }

    /**
     * Runs inside LogoWidget's constructor, so it reads nothing of this class.
     */
    @Override
    protected void initActions(BasicScene scene) {
        getActions().addAction(scene.createSelectAction());
        getActions().addAction(ActionFactory.createSelectAction(new LogoSelectProvider()));
        getActions().addAction(ActionFactory.createMoveAction(new NavMoveStrategy(), new NavMoveProvider(scene)));
        getActions().addAction(scene.createObjectHoverAction());
        getActions().addAction(ActionFactory.createPopupMenuAction(new LogoPopupMenuProvider(scene)));
        getActions().addAction(ActionFactory.createInplaceEditorAction(new LogoTextFieldInplaceEditorProvider(new LogoInplaceEditor(), null)));
    }
}
