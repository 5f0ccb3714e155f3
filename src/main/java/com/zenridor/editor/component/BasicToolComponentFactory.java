package com.zenridor.editor.component;

/**
 * The Tool palette group: polyline, rectangle and circle, plus the built-ins of group "Tool".
 */
public class BasicToolComponentFactory extends BaseComponentFactory implements ComponentFactory {

    private final Component[] defaultComps = {new LineComponent(), new RectangleComponent(), new CircleComponent()};

    @Override
    public Component[] createDefaultComponents() {
        return getComponents(defaultComps, "Tool");
    }
}
