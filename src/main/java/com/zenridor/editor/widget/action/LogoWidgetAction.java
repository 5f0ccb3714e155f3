/*
 * Wraps another WidgetAction and passes every mouse, keyboard, focus and drag-and-drop event to it
 * unchanged. It returns that action's State, so whether an event is consumed stays exactly as the
 * wrapped action decides. Subclasses can override single events and use the two protected helpers
 * to push LogoUndoableEdit instances into the shared undo manager from GlobalUndoRedoProvider.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.widget.action.undo.LogoUndoableEdit;
import com.zenridor.libs.GlobalUndoRedoProvider;

import javax.swing.event.UndoableEditEvent;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

public class LogoWidgetAction implements WidgetAction{

    /**
     * Target of every forwarded event, fixed at construction.
     */
    private WidgetAction originalAction = null;
    
    public LogoWidgetAction(WidgetAction originalAction) {
        this.originalAction = originalAction;
    }

    /**
     * Reports the edit as an UndoableEditEvent whose source is the widget, so the manager receives
     * the widget along with the edit; addEdit below passes the bare edit.
     */
    protected final void undoableEditHappened(
            Widget widget, 
            LogoUndoableEdit logoUndoableEdit) {
        
        GlobalUndoRedoProvider.manager().undoableEditHappened(
                new UndoableEditEvent(widget, logoUndoableEdit));
    }

    /**
     * Final like the helper above, so subclasses cannot change how edits reach the global manager.
     */
    protected final void addEdit(LogoUndoableEdit aEdit){
        
        GlobalUndoRedoProvider.manager().addEdit(aEdit);
    }

    /**
     * Each event method from here down forwards to the wrapped action; overriding one in a
     * subclass changes that event alone.
     */
    @Override
    public State mouseClicked(Widget widget, WidgetMouseEvent event) {
        return originalAction.mouseClicked(widget, event);
    }

    @Override
    public State mousePressed(Widget widget, WidgetMouseEvent event) {
        return originalAction.mousePressed(widget, event);
    }

    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        return originalAction.mouseReleased(widget, event);
    }

    @Override
    public State mouseEntered(Widget widget, WidgetMouseEvent event) {
        return originalAction.mouseEntered(widget, event);
    }

    @Override
    public State mouseExited(Widget widget, WidgetMouseEvent event) {
        return originalAction.mouseExited(widget, event);
    }

    @Override
    public State mouseDragged(Widget widget, WidgetMouseEvent event) {
        return originalAction.mouseDragged(widget, event);
    }

    @Override
    public State mouseMoved(Widget widget, WidgetMouseEvent event) {
        return originalAction.mouseMoved(widget, event);
    }

    @Override
    public State mouseWheelMoved(Widget widget, WidgetMouseWheelEvent event) {
        return originalAction.mouseWheelMoved(widget, event);
    }

    @Override
    public State keyTyped(Widget widget, WidgetKeyEvent event) {
        return originalAction.keyTyped(widget, event);
    }

    @Override
    public State keyPressed(Widget widget, WidgetKeyEvent event) {
        return originalAction.keyPressed(widget, event);
    }

    @Override
    public State keyReleased(Widget widget, WidgetKeyEvent event) {
        return originalAction.keyReleased(widget, event);
    }

    @Override
    public State focusGained(Widget widget, WidgetFocusEvent event) {
        return originalAction.focusGained(widget, event);
    }

    @Override
    public State focusLost(Widget widget, WidgetFocusEvent event) {
        return originalAction.focusLost(widget, event);
    }

    @Override
    public State dragEnter(Widget widget, WidgetDropTargetDragEvent event) {
        return originalAction.dragEnter(widget, event);
    }

    @Override
    public State dragOver(Widget widget, WidgetDropTargetDragEvent event) {
        return originalAction.dragOver(widget, event);
    }

    @Override
    public State dropActionChanged(Widget widget, WidgetDropTargetDragEvent event) {
        return originalAction.dropActionChanged(widget, event);
    }

    @Override
    public State dragExit(Widget widget, WidgetDropTargetEvent event) {
        return originalAction.dragExit(widget, event);
    }

    @Override
    public State drop(Widget widget, WidgetDropTargetDropEvent event) {
        return originalAction.drop(widget, event);
    }

    
}
