/*
 * Checks the palette components against their property sheets, HTML templates, value clamping and
 * paste handling. paletteComponents gathers what the five palette factories create, plus six extra
 * components, with repeats removed. The first test walks that whole list. Each other test builds
 * one component and sets values through its ComponentProperty objects. It then reads back the
 * stored values, the template string, the line parameters or the script call that result.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.actions.ComponentPasteType;
import com.zenridor.editor.component.actions.ComponentTransferable;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.libs.Logo8;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.openide.nodes.PropertySupport;
import org.openide.util.datatransfer.PasteType;

import static org.junit.jupiter.api.Assertions.*;

class ComponentTest {

    /**
     * Adds each factory's defaults in factory order and then the six extras. The LinkedHashSet
     * drops repeats by equals and keeps the first-seen order.
     */
    private static List<Component> paletteComponents() {
        List<Component> all = new ArrayList<>();
        for (ComponentFactory f : new ComponentFactory[]{new BasicToolComponentFactory(), new BasicComponentFactory(),
            new DigitalComponentFactory(), new AnalogComponentFactory(), new MiscellaneousComponentFactory()}) {
            all.addAll(Arrays.asList(f.createDefaultComponents()));
        }
        // the pages and the analog widgets no palette group lists
        all.addAll(Arrays.asList(new PageComponent(), new NavPageComponent(), new NavItemComponent(),
                new AnalogInputComponent(), new AnalogTextComponent(), new AnalogValueComponent()));
        // a built-in listed by two groups is one instance
        return new ArrayList<>(new LinkedHashSet<>(all));
    }

    /**
     * For every collected component, ids must be unique across the list. Each visible property
     * needs a non-null value and group, and must build the reflection property the sheet uses. The
     * rendered html must not be the text null and must not keep any unfilled {n} placeholder.
     */
    @Test
    void everyPaletteComponentHasSheetPropertiesAndFillsItsTemplate() throws Exception {
        Set<String> ids = new HashSet<>();
        Set<Class<?>> kinds = new HashSet<>();
        for (Component comp : paletteComponents()) {
            kinds.add(comp.getClass());
            // Set.add returns false on a repeat, so a second component with an id already seen
            // fails here.
            assertTrue(ids.add(comp.getId()), "duplicate id " + comp.getId());
            // A line has no template until it has points (see polylineTemplateHoldsShiftedPoints),
            // so two points are set before getHtmlStr is read.
            if (comp instanceof LineComponent) {
                ((LineComponent) comp).setPoints(Arrays.asList(new Point(20, 30), new Point(25, 40)));
            }
            for (ComponentProperty p : comp.getProperties().values()) {
                if (p.isVisible()) {
                    String what = comp.getName() + "." + p.getId();
                    assertNotNull(p.getValue(), what);
                    assertNotNull(p.getPropertyGroup(), what + " group");
                    // what ComponentNode does to show the property on the sheet
                    new PropertySupport.Reflection(p, p.getValueClassType(), "value");
                }
            }
            HashMap<String, String> html = comp.getHtmlStr();
            assertNotEquals("null", html.get("html"), comp.getName());
            // (?s) lets the dot match newlines, so a {0}-style placeholder left anywhere in a
            // multi-line template fails.
            assertFalse(html.get("html").matches("(?s).*\\{\\d+\\}.*"), comp.getName() + ": " + html.get("html"));
        }
        // These eleven classes must all be in the collected list; on failure the message lists the
        // classes that were found.
        assertTrue(kinds.containsAll(Arrays.asList(LineComponent.class, RectangleComponent.class, CircleComponent.class,
                TextComponent.class, LinkComponent.class, CustomizedComponent.class, PushButtonComponent.class,
                AnalogBarComponent.class, AnalogSliderComponent.class, AnalogTimeComponent.class,
                AnalogDateTimeComponent.class)), kinds.toString());
    }

    @Test
    void factoryAddsBuiltInsAndSortsByName() {
        Component[] comps = new AnalogComponentFactory().createDefaultComponents();
        List<String> names = new ArrayList<>();
        for (Component c : comps) {
            names.add(c.getName());
        }
        List<String> sorted = new ArrayList<>(names);
        // sort(null) uses natural String order, so the factory must already return components in
        // case-sensitive lexicographic order of name.
        sorted.sort(null);
        assertEquals(sorted, names);
        assertTrue(names.containsAll(Arrays.asList("AnalogBar", "AnalogSlider")));
        // The group must hold more than AnalogBar and AnalogSlider, since the message expects the
        // group's built-ins too.
        assertTrue(names.size() > 2, "built-ins of group Analog: " + names);
    }

    @Test
    void analogBarTemplateHoldsInnerBarAndBounds() {
        AnalogBarComponent bar = new AnalogBarComponent();
        HashMap<String, String> html = bar.getHtmlStr();
        assertEquals(bar.getId(), html.get("id"));
        // The default bar's outer box is 62 by 182 and its inner bar 62.0 by 180; the inner width
        // is written as a decimal.
        assertTrue(html.get("html").contains("width:62px;height:182px;"), html.get("html"));
        assertTrue(html.get("html").contains("width:62.0px;height:180px;"), html.get("html"));
        // The default bounds render as max 1000 followed directly by the min span holding 0.
        assertTrue(html.get("html").contains(">1000</span><span class=\"analogBarMin\">0<"), html.get("html"));
    }

    @Test
    void polylineTemplateHoldsShiftedPoints() {
        LineComponent line = new LineComponent();
        // Without points the line yields an empty map from getHtmlStr.
        assertTrue(line.getHtmlStr().isEmpty());
        line.setPoints(Arrays.asList(new Point(20, 30), new Point(25, 40)));
        String html = line.getHtml();
        // Each point is shifted by 8 on both axes, so (20,30) becomes 12,22 and (25,40) becomes
        // 17,32, each pair followed by a space.
        assertTrue(html.contains("points=\"12,22 17,32 \""), html);
        // The svg element's id is the component id with _svg appended.
        assertTrue(html.contains("id=\"" + line.getId() + "_svg\""), html);
    }

    @Test
    void polylineDashAndCapForEachStyle() {
        LineComponent line = new LineComponent();
        line.setPoints(Arrays.asList(new Point(20, 30), new Point(25, 40)));
        line.getWeight().setValue(2);
        line.getDashed().setValue("1");
        // As the assertions read them, index 3 is the dash pattern and index 8 the line cap. With
        // weight 2, style 1 gives 0 4 with round caps and style 5 gives 12 6 with butt caps.
        Object[] params = line.getLineParams();
        assertEquals("0 4", params[3]);
        assertEquals("round", params[8]);
        line.getDashed().setValue("5");
        params = line.getLineParams();
        assertEquals("12 6", params[3]);
        assertEquals("butt", params[8]);
        line.getDashed().setValue("7");
        // Style 7 yields a ten-value pattern at the same weight.
        assertEquals("12 6 8 6 4 6 12 6 4 6", line.getLineParams()[3]);
    }

    @Test
    void aDigitalBlockTypeKeepsBitAccess() {
        PushButtonComponent button = new PushButtonComponent();
        // A digital input block type forces bit access.
        button.setAccessModeByType(Logo8.BLOCKTYPE_DIGITAL_INPUT);
        assertEquals(Logo8.ACCESSMODE_BIT, button.getAccessMode().getValue());
    }

    @Test
    void analogBarDecimalPlacesRescaleBoundsAndColourRanges() {
        AnalogBarComponent bar = new AnalogBarComponent();
        // One decimal place divides the default 0..1000 range by ten: max and the bar colour
        // range's max become 100, and min stays 0.
        bar.getDecimalPalces().setValue("1");
        assertEquals(100d, Double.parseDouble(bar.getMaxVal().getValue()));
        assertEquals(0d, Double.parseDouble(bar.getMinVal().getValue()));
        assertEquals(100d, bar.getBarColor().getValue().getMax());
        // the block's 0..1000 is now 0..100: a larger max is clamped
        bar.getMaxVal().setValue("500");
        assertEquals(100d, Double.parseDouble(bar.getMaxVal().getValue()));
    }

    @Test
    void analogSliderBlockTypeClampsBoundsAndMaxStaysAboveMin() {
        AnalogSliderComponent slider = new AnalogSliderComponent();
        slider.getBlockType().setValue(Logo8.BLOCKTYPE_VARIABLE_BYTE);
        // The expected maximum is read from Logo8 for the variable byte type and the slider's
        // current format, not hard-coded.
        double max = Logo8.getAnalogBlockMaximumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_BYTE,
                slider.getBlockFormat().getValue());
        assertEquals(max, Double.parseDouble(slider.getMaxVal().getValue()));
        // Max equal to min is rejected and max keeps the type maximum. Min equal to max is
        // likewise rejected, so min stays 10.
        slider.getMinVal().setValue("10");
        slider.getMaxVal().setValue("10");
        assertEquals(max, Double.parseDouble(slider.getMaxVal().getValue()));
        slider.getMinVal().setValue(String.valueOf(max));
        assertEquals(10d, Double.parseDouble(slider.getMinVal().getValue()));
    }

    @Test
    void analogMaxAndMinStayApartOnceRounded() {
        AnalogSliderComponent slider = new AnalogSliderComponent();
        AnalogBarComponent bar = new AnalogBarComponent();
        // Both analog kinds run the same sequence. With no decimals, 10.4 rounds to 10, which
        // equals min, so max keeps its default 1000. Then, with max 20, min 19.6 rounds to 20,
        // which equals max, so min keeps 10.
        for (AnalogComponent c : new AnalogComponent[]{slider, bar}) {
            c.getMinVal().setValue("10");
            c.getMaxVal().setValue("10.4");
            assertEquals("1000", c.getMaxVal().getValue());
            c.getMaxVal().setValue("20");
            c.getMinVal().setValue("19.6");
            assertEquals("10", c.getMinVal().getValue());
        }
    }

    @Test
    void borderWidthOnASmallShapeIsNeverNegativeNorZeroWithNoFill() {
        RectangleComponent rect = new RectangleComponent();
        // On a shape 17 pixels high, a 5-pixel border is set to 0 while the shape is filled.
        // Turning noFill on raises it to 1, and a later 5 is again cut to 1, so an unfilled shape
        // keeps a border.
        rect.getSize().setValue(new Dimension(100, 17));
        rect.getBorderWidth().setValue(5);
        assertEquals(0, rect.getBorderWidth().getValue());
        rect.getNoFill().setValue(true);
        assertEquals(1, rect.getBorderWidth().getValue());
        rect.getBorderWidth().setValue(5);
        assertEquals(1, rect.getBorderWidth().getValue());
    }

    @Test
    void toolShapeTemplateFollowsBorderAndFill() {
        RectangleComponent rect = new RectangleComponent();
        String html = rect.getHtml();
        // The default rectangle has a 1px black border, a white fill and full opacity.
        assertTrue(html.contains("border:1px solid #000000;background-color:#ffffff;opacity:1.0;"), html);
        rect.getNoFill().setValue(true);
        assertTrue(rect.getHtml().contains("background-color:transparent;"), rect.getHtml());
        // The noFill script call passes the element id given and an empty colour.
        assertEquals("editJs.updateBgColor(\"r1\",\"\")", rect.getNoFill().getJSInterface("r1", true));
    }

    @Test
    void listenerReachesEveryPropertyAndSizeIsNotClamped() {
        AnalogTextComponent text = new AnalogTextComponent();
        List<String> events = new ArrayList<>();
        // Records the id of each property whose change reaches the listener.
        PropertyChangeListener l = e -> events.add(((ComponentProperty) e.getSource()).getId());
        text.addPropertyListener(l);
        // A 10 by 10 size is kept as given, unlike the clamped border width.
        text.getSize().setValue(new Dimension(10, 10));
        assertEquals(new Dimension(10, 10), text.getSize().getValue());
        ComponentProperty added = new LinkComponent.Url(text);
        // The value a is set before the property joins the map and b after the put. Only b is
        // expected to reach the listener, so a property added after addPropertyListener is still
        // heard, and events read SIZE then URL.
        added.setValue("a");
        text.getProperties().put(added.getId(), added);
        added.setValue("b");
        assertEquals(Arrays.asList(ComponentConstants.PROPERTY_SIZE, ComponentConstants.PROPERTY_URL), events);
    }

    @Test
    void cutAndCopyOfferOnePasteType() throws Exception {
        TextComponent text = new TextComponent();
        ComponentTransferable cut = new ComponentTransferable(ComponentTransferable.cutFlavor, text);
        // A cut text pasted onto a page node gives one paste type, and it reports no page in the
        // content.
        PasteType[] types = new ComponentNode(null, new PageComponent()).getPasteTypes(cut);
        assertEquals(1, types.length);
        assertFalse(((ComponentPasteType) types[0]).isContainPage());
        // A copied page pasted onto a text node gives a paste type that reports a page in the
        // content.
        types = new ComponentNode(null, text)
                .getPasteTypes(new ComponentTransferable(ComponentTransferable.copyFlavor, new PageComponent()));
        assertTrue(((ComponentPasteType) types[0]).isContainPage());
    }
}
