package com.zenridor.editor.component.property;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenridor.editor.component.AnalogBarComponent;
import com.zenridor.editor.component.AnalogComponentFactory;
import com.zenridor.editor.component.BasicComponentFactory;
import com.zenridor.editor.component.BasicToolComponentFactory;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.ComponentFactory;
import com.zenridor.editor.component.DigitalComponentFactory;
import com.zenridor.editor.component.LineComponent;
import com.zenridor.editor.component.MiscellaneousComponentFactory;
import com.zenridor.editor.component.NavPageComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;
import com.zenridor.editor.component.property.model.TrendViewTagsValueObj;

import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PropertyXmlTest {

    private static List<Component> everyComponent() {
        List<Component> comps = new ArrayList<Component>();
        ComponentFactory[] factories = {new BasicToolComponentFactory(), new BasicComponentFactory(),
            new DigitalComponentFactory(), new AnalogComponentFactory(), new MiscellaneousComponentFactory()};
        for (ComponentFactory f : factories) {
            comps.addAll(Arrays.asList(f.createDefaultComponents()));
        }
        comps.add(new PageComponent());
        comps.add(new NavPageComponent());
        return comps;
    }

    /**
     * A font is written by family (the machine may lack the named face); TrendViewTagsValueObj has
     * no equals of its own, so its JSON is compared.
     */
    private static boolean same(Object value, Object back) {
        if (value instanceof Font && back instanceof Font) {
            Font a = (Font) value;
            Font b = (Font) back;
            return a.getFamily().equals(b.getFamily()) && a.getStyle() == b.getStyle() && a.getSize() == b.getSize();
        }
        if (value instanceof TrendViewTagsValueObj) {
            return back instanceof TrendViewTagsValueObj && value.toString().equals(back.toString());
        }
        return value.equals(back);
    }

    @Test
    void everyPropertyValueSurvivesItsXmlForm() {
        List<Component> comps = everyComponent();
        LineComponent line = new LineComponent();
        line.setPoints(new ArrayList<Point>(List.of(new Point(3, 4), new Point(-5, 60))));
        comps.add(line);
        int checked = 0;
        List<String> failures = new ArrayList<String>();
        for (Component c : comps) {
            for (ComponentProperty p : c.getProperties().values()) {
                if (p.getValue() == null) {
                    continue;
                }
                Object value = p.getValue();
                String xml = p.getXmlValueFromPropertyValue();
                Object back;
                try {
                    back = p.getPropertyValueFromXmlString(xml);
                } catch (RuntimeException e) {
                    back = e;
                }
                if (!same(value, back)) {
                    failures.add(c.getName() + "." + p.getId() + ": " + value + " -> '" + xml + "' -> " + back);
                }
                checked++;
            }
        }
        assertEquals(List.of(), failures);
        assertTrue(checked > 200, "checked " + checked);
    }
}
