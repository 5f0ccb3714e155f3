/*
 * A rectangle shape: a BasicToolComponent with the rectangle template and icon, and a starting
 * size of 100 by 60 instead of the base 100 by 100.
 */
package com.zenridor.editor.component;

import java.awt.Dimension;

public class RectangleComponent extends BasicToolComponent {

    private static String COMPONENT_KEY = "Rectangle";

    public RectangleComponent() {
        super(COMPONENT_KEY);
        TemplateFile = "rectangle.html";
        iconFileName = "RectangleComponent";
        getSize().setValue(new Dimension(100, 60));
    }

    @Override
    public Component createNewInstance() {
        return new RectangleComponent();
    }
}
