/*
 * Configures the dynamic colour property of an analog bar with three default colour ranges over
 * 0..1000. It points the range refresh at the bar's own max and min keys instead of the generic
 * analog ones, and its script call passes the value's text form.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;

import java.awt.Color;

/**
 * Colours of an analog bar's value bar by value range, over the bar's own max and min.
 */
public class AnalogBarDynamicColorProperty extends DynamicColorProperty {

    /**
     * Each row is start, end, start percent and end percent over 0..1000, one row per colour
     * below; for example, 201..800 covers 20.1 to 80 percent.
     */
    private static final double[][] DEFAULT_RANGES = new double[][]{{0, 200, 0, 20}, {201, 800, 20.1, 80}, {801, 1000, 80.1, 100}};
    private static final Color[] DEFAULT_COLORS = {new Color(0x66, 0xcd, 0xaa), new Color(0xff, 0xcc, 0x00), new Color(0xff, 0x00, 0)};

    public AnalogBarDynamicColorProperty(Component compObj) {
        super(ComponentConstants.PROPERTY_ANALOG_VAL_BAR_COLOR, compObj, DynamicColorValueObj.class, true);
        setValue(new DynamicColorValueObj(0, 1000, DEFAULT_COLORS, DEFAULT_RANGES));
        setDefaultValue(new DynamicColorValueObj(0, 1000, DEFAULT_COLORS, DEFAULT_RANGES));
    }

    @Override
    protected String getMaxPropertyKey() {
        return ComponentConstants.PROPERTY_ANALOG_BAR_MAX;
    }

    @Override
    protected String getMinPropertyKey() {
        return ComponentConstants.PROPERTY_ANALOG_BAR_MIN;
    }

    @Override
    public String getJSInterface(String wgtID, DynamicColorValueObj newVal) {
        // The value is single-quoted because its text form is the JSON that the XML form stores,
        // which contains double quotes.
        return "editJs.updateAnalogValBarColor(\"" + wgtID + "\",'" + newVal + "')";
    }
}
