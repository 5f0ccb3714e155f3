package com.zenridor.editor.component;

/**
 * The Basic palette group: text and link, plus the built-ins of group "Basic".
 */
public class BasicComponentFactory extends BaseComponentFactory implements ComponentFactory {

    private final Component[] defaultComps = {new TextComponent(), new LinkComponent()};

    @Override
    public Component[] createDefaultComponents() {
        return getComponents(defaultComps, "Basic");
    }
}
