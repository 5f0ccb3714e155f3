package com.zenridor.editor.component.property.model;

import java.awt.Color;

/**
 * One value range (raw values) and its colour; the colour is kept as an RGB int.
 */
public class ScopeColorObj {

    private double startVal;
    private double endVal;
    private int color;

    public ScopeColorObj(double startVal, double endVal, Color color) {
        this.startVal = startVal;
        this.endVal = endVal;
        setColor(color);
    }

    public void setStartVal(double startVal) {
        this.startVal = startVal;
    }

    public void setEndVal(double endVal) {
        this.endVal = endVal;
    }

    public void setColor(Color color) {
        this.color = color.getRGB();
    }
}
