/*
 * A circle shape: a BasicToolComponent with the circle template and icon, keeping the base 100 by
 * 100 size.
 */
package com.zenridor.editor.component;

public class CircleComponent extends BasicToolComponent {

    private static String COMPONENT_KEY = "Circle";

    public CircleComponent() {
        super(COMPONENT_KEY);
        TemplateFile = "circle.html";
        iconFileName = "CircleComponent";
    }

    @Override
    public Component createNewInstance() {
        return new CircleComponent();
    }
}
