/*
 * Implements the visual library's in-place editor contract with a JTextField, leaving enabling,
 * initial text and commit to a TextFieldInplaceEditor. createEditorComponent builds the field.
 * notifyOpened adds key and focus listeners that close the editor through its controller, and
 * notifyClosing removes them and writes the text back only on commit. The listeners are kept in
 * fields so closing removes the same instances that opening added.
 */
package com.zenridor.editor.widget.action;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EnumSet;

import javax.swing.JTextField;

import org.netbeans.api.visual.action.InplaceEditorProvider;
import org.netbeans.api.visual.action.TextFieldInplaceEditor;
import org.netbeans.api.visual.widget.Widget;

/**
 * A text field over the widget, opened by a double-click: Enter or leaving the field commits,
 * Escape cancels.
 */
public class LogoTextFieldInplaceEditorProvider implements InplaceEditorProvider<JTextField> {

    private final TextFieldInplaceEditor editor;
    private final EnumSet<InplaceEditorProvider.ExpansionDirection> expansionDirections;
    private KeyListener keyListener;
    private FocusListener focusListener;

    public LogoTextFieldInplaceEditorProvider(TextFieldInplaceEditor editor, EnumSet<InplaceEditorProvider.ExpansionDirection> expansionDirections) {
        this.editor = editor;
        this.expansionDirections = expansionDirections;
    }

    @Override
    public JTextField createEditorComponent(EditorController controller, Widget widget) {
        if (!editor.isEnabled(widget)) {
            // A null component means no editor opens for this widget.
            return null;
        }
        return new JTextField(editor.getText(widget));
    }

    @Override
    public void notifyOpened(final EditorController controller, Widget widget, JTextField field) {
        // The minimum width keeps a field for short or empty text wide enough to type into.
        field.setMinimumSize(new Dimension(64, 19));
        keyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Consuming the key keeps Escape and Enter from reaching other key handlers
                    // once they have closed the editor.
                    e.consume();
                    controller.closeEditor(false);
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    e.consume();
                    controller.closeEditor(true);
                }
            }
        };
        focusListener = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                controller.closeEditor(true);
            }
        };
        field.addKeyListener(keyListener);
        field.addFocusListener(focusListener);
        // All text starts selected, so typing replaces the old value at once.
        field.selectAll();
    }

    @Override
    public void notifyClosing(EditorController controller, Widget widget, JTextField field, boolean commit) {
        field.removeKeyListener(keyListener);
        field.removeFocusListener(focusListener);
        if (commit) {
            editor.setText(widget, field.getText());
            // Validating lays the scene out again so the widget's size follows its new text.
            widget.getScene().validate();
        }
    }

    @Override
    public Rectangle getInitialEditorComponentBounds(EditorController controller, Widget widget, JTextField field, Rectangle viewBounds) {
        // Null leaves the editor's first bounds to the library's own placement.
        return null;
    }

    @Override
    public EnumSet<InplaceEditorProvider.ExpansionDirection> getExpansionDirections(EditorController controller, Widget widget, JTextField field) {
        // May be null, as NavItemWidget passes it, in which case no expansion directions are
        // given.
        return expansionDirections;
    }
}
