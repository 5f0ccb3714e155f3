/*
 * Checks component properties from several sides. Each non-null default value of every palette
 * component, of both page kinds and of a line with set points is written to its XML string and
 * parsed back, and all mismatches are gathered into one assertion. The other tests cover how the
 * analog bar's colour ranges rescale when max or min changes, when size and text fire change
 * events, how JavaScript call strings carry numbers and quoted texts, and that a removed listener
 * gets no events.
 */
package com.zenridor.editor.component.property;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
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
import java.util.Locale;

import org.junit.jupiter.api.Test;

class PropertyXmlTest {

    /**
     * Builds a fresh, growable list of the default components from all five factories plus one
     * page and one nav page; callers may add to it.
     */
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
        // The family, not the face name, is compared, as the Javadoc explains; style and size must
        // match exactly.
        if (value instanceof Font && back instanceof Font) {
            Font a = (Font) value;
            Font b = (Font) back;
            return a.getFamily().equals(b.getFamily()) && a.getStyle() == b.getStyle() && a.getSize() == b.getSize();
        }
        if (value instanceof TrendViewTagsValueObj) {
            return back instanceof TrendViewTagsValueObj && value.toString().equals(back.toString());
        }
        // Everything else, including a RuntimeException that the caller stored in place of the
        // parsed value, is judged by the value's own equals.
        return value.equals(back);
    }

    @Test
    void everyPropertyValueSurvivesItsXmlForm() {
        List<Component> comps = everyComponent();
        LineComponent line = new LineComponent();
        // The line's point list has one point with a negative coordinate, so a signed number goes
        // through the point list's XML form.
        line.setPoints(new ArrayList<Point>(List.of(new Point(3, 4), new Point(-5, 60))));
        comps.add(line);
        int checked = 0;
        List<String> failures = new ArrayList<String>();
        for (Component c : comps) {
            for (ComponentProperty p : c.getProperties().values()) {
                // Null values have no XML form to test; they count neither as checked nor as
                // failed.
                if (p.getValue() == null) {
                    continue;
                }
                Object value = p.getValue();
                String xml = p.getXmlValueFromPropertyValue();
                Object back;
                // A parse exception is kept as the result rather than thrown, so one broken
                // property doesn't hide the rest of the loop.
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
        // Comparing with an empty list prints every collected "component.property: value -> xml ->
        // back" line when the test fails.
        assertEquals(List.of(), failures);
        // Guards against a loop that passes by seeing almost nothing, for example if the factories
        // returned no components.
        assertTrue(checked > 200, "checked " + checked);
    }

    @Test
    void barColourRangesFollowMaxAndMinKeepingTheirShares() {
        AnalogBarComponent bar = new AnalogBarComponent();
        ComponentProperty colour = bar.getProperty(ComponentConstants.PROPERTY_ANALOG_VAL_BAR_COLOR);
        DynamicColorValueObj before = (DynamicColorValueObj) colour.getValue();
        List<Object> events = new ArrayList<Object>();
        java.beans.PropertyChangeListener l = e -> events.add(e.getSource());
        colour.addListener(l);

        // The ranges keep their percentage shares (columns 3 and 4) and only their value bounds
        // move: with max 500, 20% ends at 100, the next range starts one higher at 101 and ends at
        // 80%, which is 400.
        bar.getMaxVal().setValue("500");
        DynamicColorValueObj v = (DynamicColorValueObj) colour.getValue();
        assertEquals(500, v.getMax());
        assertArrayEquals(new double[][]{{0, 100, 0, 20}, {101, 400, 20.1, 80}, {401, 500, 80.1, 100}}, v.getRanges());
        assertArrayEquals(before.getColors(), v.getColors());
        assertEquals(List.of(colour), events);

        // With min 100 the span is 400: 20% of it ends at 100+80=180 and 80% at 100+320=420, and
        // each next range starts one above the previous end.
        bar.getMinVal().setValue("100");
        v = (DynamicColorValueObj) colour.getValue();
        assertEquals(100, v.getMin());
        assertArrayEquals(new double[][]{{100, 180, 0, 20}, {181, 420, 20.1, 80}, {421, 500, 80.1, 100}}, v.getRanges());
        // The colour reaches the browser as a single-quoted JSON object passed to
        // updateAnalogValBarColor.
        assertTrue(colour.getJSInterface("w1", v).startsWith("editJs.updateAnalogValBarColor(\"w1\",'{"));
    }

    @Test
    void sizeFiresOnChangeOrWhenForcedAndTextKeepsBreaksAndQuotesSafe() {
        SizeProperty size = new AnalogBarComponent().getSize();
        List<Object> events = new ArrayList<Object>();
        java.beans.PropertyChangeListener l = e -> events.add(e.getNewValue());
        size.addListener(l);
        // An equal dimension fires nothing. Passing true on the next line forces an event anyway,
        // and the real change to 90x40 adds the second.
        size.setValue(new java.awt.Dimension(size.getWidth(), size.getHeight()));
        assertEquals(0, events.size());
        size.setValue(new java.awt.Dimension(size.getWidth(), size.getHeight()), true);
        size.setValue(new java.awt.Dimension(90, 40));
        assertEquals(2, events.size());
        // Width and height are sent as quoted strings, and 1200 has no grouping separator.
        assertEquals("editJs.updateSize(\"w1\",\"1200\",\"40\")", size.getJSInterface("w1", new java.awt.Dimension(1200, 40)));

        TextStyleProperty.TextValue text = new TextStyleProperty.TextValue(new AnalogBarComponent());
        text.addListener(l);
        // Both CRLF and LF become <br/>, and double quotes become &quot; in the XML form.
        text.setValue("a\r\nsay \"hi\"\nb");
        assertEquals("a<br/>say &quot;hi&quot;<br/>b", text.getXmlValueFromPropertyValue());
        events.clear();
        // Setting the value that is already held fires no event.
        text.setValue(text.getValue());
        assertEquals(0, events.size());
    }

    @Test
    void scriptsKeepOffsetsAndTextsWholeAndNeedNoMethod() {
        Locale locale = Locale.getDefault(Locale.Category.FORMAT);
        // The format locale is switched to US and restored in finally, so the expected "1234" is
        // tied to a known locale and later tests keep the default.
        Locale.setDefault(Locale.Category.FORMAT, Locale.US);
        try {
            assertEquals("editJs.updateAnalogTextOffset(\"w1\",\"1234\")",
                    new AnalogFormatProperty.OffsetProperty(new AnalogBarComponent()).getJSInterface("w1", 1234));
        } finally {
            Locale.setDefault(Locale.Category.FORMAT, locale);
        }
        String text = "say \"hi\" a\\b";
        // The expected argument text, as it appears in the script: each quote becomes \" and the
        // backslash becomes \\.
        String sent = "\"w1\",\"say \\\"hi\\\" a\\\\b\")";
        assertEquals("editJs.updateOnText(" + sent, new AnimationProperty.OnText(new AnalogBarComponent()).getJSInterface("w1", text));
        // The off-text properties send two calls, each closed by a semicolon; the on text sends
        // one call with no semicolon.
        assertEquals("editJs.updateOffText(" + sent + ";editJs.updateCustomOnOffText(" + sent + ";",
                new AnimationProperty.OffText(new AnalogBarComponent()).getJSInterface("w1", text));
        assertEquals("editJs.updateOffText(" + sent + ";editJs.SwitchButtonOffText(" + sent + ";",
                new AnimationProperty.PushButtonOffText(new AnalogBarComponent()).getJSInterface("w1", text));

        for (ComponentProperty p : List.of(new AnalogRainbowProperty.MaxValueProperty(),
                new AnalogRainbowProperty.MinValueProperty(), new AnalogRainbowProperty.DecimalPalcesProperty())) {
            // With no JavaScript method set, each of these rainbow properties returns null instead
            // of a script.
            p.setJsMethod(null);
            assertNull(p.getJSInterface("w1", "1"));
        }
    }

    @Test
    void aRemovedListenerHearsNoMore() {
        TextStyleProperty.TextValue text = new TextStyleProperty.TextValue(new AnalogBarComponent());
        List<Object> events = new ArrayList<Object>();
        java.beans.PropertyChangeListener l = e -> events.add(e.getNewValue());
        text.addListener(l);
        // Adding and then removing the same listener leaves it deaf to the next change.
        text.removeListener(l);
        text.setValue("other");
        assertEquals(List.of(), events);
    }
}
