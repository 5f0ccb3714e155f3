/*
 * Lets the visual library's text-field in-place editor change the in-place text property of
 * components that offer one. getText and setText reach that property through the widget's
 * component. A real change is applied at once and registered with the shared undo manager, with
 * the widget's scene as the event source.
 */
package com.zenridor.editor.widget.tool;

import com.zenridor.editor.component.IInplaceEditorComponent;
import com.zenridor.editor.component.property.BasicStringProperty;
import com.zenridor.editor.widget.LogoWidget;
import com.zenridor.libs.UdwUtils;

import javax.swing.undo.AbstractUndoableEdit;

import org.netbeans.api.visual.action.TextFieldInplaceEditor;
import org.netbeans.api.visual.widget.Widget;

/**
 * Edits a component's in-place text (a nav item's text, a switch button's off text) on its
 * widget; a change is one undo step.
 */
public class LogoInplaceEditor implements TextFieldInplaceEditor {

    @Override
    public boolean isEnabled(Widget widget) {
        return widget instanceof LogoWidget && ((LogoWidget) widget).getComp() instanceof IInplaceEditorComponent;
    }

    @Override
    public String getText(Widget widget) {
        return String.valueOf(textProperty(widget).getValue());
    }

    @Override
    public void setText(Widget widget, final String text) {
        final BasicStringProperty prop = textProperty(widget);
        // The old value is read before the set, so the anonymous edit can hold both strings and
        // swap between them.
        final String old = prop.getValue();
        // Confirming unchanged text adds no undo step; text must not be null here.
        if (text.equals(old)) {
            return;
        }
        prop.setValue(text);
        UdwUtils.addUdwEdit(new AbstractUndoableEdit() {
            @Override
            public void undo() {
                super.undo();
                prop.setValue(old);
            }

            @Override
            public void redo() {
                super.redo();
                prop.setValue(text);
            }
        }, widget.getScene());
    }

    private static BasicStringProperty textProperty(Widget widget) {
        return ((IInplaceEditorComponent) ((LogoWidget) widget).getComp()).getInplaceTextProperty();
    }
}
