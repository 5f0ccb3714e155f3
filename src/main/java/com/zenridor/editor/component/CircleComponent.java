package com.zenridor.editor.component;

import java.awt.Dimension;

public class CircleComponent extends BasicToolComponent {

    private static String COMPONENT_KEY = "Circle";

    public CircleComponent() {
        this(COMPONENT_KEY);
    }

    public CircleComponent(String name) {
        super(name);
        TemplateFile = "circle.html";
        iconFileName = "CircleComponent";
        getSize().setValue(new Dimension(100, 100));
    }

    @Override
    public Component createNewInstance() {
        return new CircleComponent();
    }
}
