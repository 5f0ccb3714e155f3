package com.zenridor.editor.component;

import com.zenridor.editor.component.property.BasicStringProperty;

/**
 * A component whose text is edited in place on its widget.
 */
public interface IInplaceEditorComponent {

    BasicStringProperty getInplaceTextProperty();
}
