package com.zenridor.editor.component;

/**
 * A group of components: its widget is drawn with the group border and is not resized.
 */
public abstract class ContainerComponent extends Component {

    protected ContainerComponent(String name) {
        super(name);
    }
}
