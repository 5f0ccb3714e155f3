package com.zenridor.editor.widget.action;

import java.awt.Point;

import org.netbeans.api.visual.action.SelectProvider;
import org.netbeans.api.visual.widget.Widget;

/**
 * Runs after the scene's own select action has selected the widget: it gives the scene view the
 * keyboard focus, so Delete, copy and paste reach the editor. It never aims, which would lock the
 * chain and keep the move action from seeing the drag.
 */
public class LogoSelectProvider implements SelectProvider {

    @Override
    public boolean isAimingAllowed(Widget widget, Point localLocation, boolean invertSelection) {
        return false;
    }

    @Override
    public boolean isSelectionAllowed(Widget widget, Point localLocation, boolean invertSelection) {
        return true;
    }

    @Override
    public void select(Widget widget, Point localLocation, boolean invertSelection) {
        widget.getScene().getView().requestFocusInWindow();
    }
}
