package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.ResizeControlPointResolver;
import org.netbeans.api.visual.action.ResizeProvider;
import org.netbeans.api.visual.action.ResizeStrategy;
import org.netbeans.api.visual.widget.Widget;

/**
 * The library's resize action, for a selected widget and never in drawing mode. While the border
 * is dragged, the other selected widgets grow by the same size change; their locations are
 * shifted once, when the resize finishes.
 */
public class LogoReszieAction extends LogoWidgetAction {

    private final BasicScene scene;
    private final LogoResizeProvider provider;
    private Dimension startSize;

    public LogoReszieAction(ResizeStrategy strategy, ResizeControlPointResolver resolver, ResizeProvider provider, BasicScene scene) {
        super(ActionFactory.createResizeAction(strategy, resolver, provider));
        this.scene = scene;
        this.provider = (LogoResizeProvider) provider;
    }

    @Override
    public State mousePressed(Widget widget, WidgetMouseEvent event) {
        if (scene.getSceneMouseAdapterManager().getIsDrawing() || !widget.getState().isSelected()) {
            return State.REJECTED;
        }
        State state = super.mousePressed(widget, event);
        if (state.getLockedAction() != null) {
            startSize = widget.getPreferredBounds().getSize();
        }
        return lockHere(widget, state);
    }

    @Override
    public State mouseDragged(Widget widget, WidgetMouseEvent event) {
        State state = super.mouseDragged(widget, event);
        if (state.getLockedAction() != null) {
            Dimension size = widget.getPreferredBounds().getSize();
            provider.resizeMultiSelectedWidgets(new Rectangle(0, 0, size.width - startSize.width, size.height - startSize.height));
        }
        return lockHere(widget, state);
    }

    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        return lockHere(widget, super.mouseReleased(widget, event));
    }

    /**
     * The wrapped action locks the chain on itself; the lock is taken over so the following
     * events come through this action.
     */
    private State lockHere(Widget widget, State state) {
        return state.getLockedAction() != null ? State.createLocked(widget, this) : state;
    }
}
