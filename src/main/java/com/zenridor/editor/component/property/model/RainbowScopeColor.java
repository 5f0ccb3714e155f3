package com.zenridor.editor.component.property.model;

import java.awt.Color;

/**
 * One percent range (0 to 100) of a rainbow and its colour; the colour is kept as an RGB int.
 */
public class RainbowScopeColor {

    private float startVal;
    private float endVal;
    private int color;

    public RainbowScopeColor(float startVal, float endVal, Color color) {
        this.startVal = startVal;
        this.endVal = endVal;
        setColor(color);
    }

    public void setStartVal(float startVal) {
        this.startVal = startVal;
    }

    public void setEndVal(float endVal) {
        this.endVal = endVal;
    }

    public void setColor(Color color) {
        this.color = color.getRGB();
    }
}
