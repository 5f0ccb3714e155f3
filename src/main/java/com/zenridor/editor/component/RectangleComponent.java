package com.zenridor.editor.component;

import java.awt.Dimension;

public class RectangleComponent extends BasicToolComponent {

    private static String COMPONENT_KEY = "Rectangle";

    public RectangleComponent() {
        this(COMPONENT_KEY);
    }

    public RectangleComponent(String name) {
        super(name);
        TemplateFile = "rectangle.html";
        iconFileName = "RectangleComponent";
        getSize().setValue(new Dimension(100, 60));
    }

    @Override
    public Component createNewInstance() {
        return new RectangleComponent();
    }
}
