package com.zenridor.editor.component;

/**
 * Supplies the components of one palette group.
 */
public interface ComponentFactory {

    Component[] createDefaultComponents();
}
