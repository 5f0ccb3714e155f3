package com.zenridor.editor.component.property.model;

import com.google.gson.Gson;
import com.zenridor.editor.component.Utils;

import java.awt.Color;
import java.util.Arrays;
import java.util.Objects;

/**
 * Colour ranges over a value scale from min to max. Each row of ranges is {startVal, endVal,
 * startPct, endPct}, the percentages being of (max - min). Colours are kept as "#rrggbb" text, so
 * toString gives JSON that Gson reads back into an equal object. There may be more colours than
 * rows.
 */
public class DynamicColorValueObj {

    private double min;
    private double max;
    private String[] colors;
    private double[][] ranges;

    public DynamicColorValueObj(double min, double max, Color[] colors, double[][] ranges) {
        this.min = min;
        this.max = max;
        this.colors = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = Utils.Color2RGBString(colors[i]);
        }
        this.ranges = new double[ranges.length][];
        for (int i = 0; i < ranges.length; i++) {
            this.ranges[i] = ranges[i].clone();
        }
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public Color[] getColors() {
        Color[] result = new Color[colors.length];
        for (int i = 0; i < colors.length; i++) {
            result[i] = Color.decode(colors[i]);
        }
        return result;
    }

    public double[][] getRanges() {
        double[][] result = new double[ranges.length][];
        for (int i = 0; i < ranges.length; i++) {
            result[i] = ranges[i].clone();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DynamicColorValueObj)) {
            return false;
        }
        DynamicColorValueObj other = (DynamicColorValueObj) o;
        return Double.compare(min, other.min) == 0 && Double.compare(max, other.max) == 0
                && Arrays.equals(colors, other.colors) && Arrays.deepEquals(ranges, other.ranges);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max, Arrays.hashCode(colors), Arrays.deepHashCode(ranges));
    }

    /**
     * The JSON form, used both in script calls (inside single quotes: Gson escapes ') and in XML.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
