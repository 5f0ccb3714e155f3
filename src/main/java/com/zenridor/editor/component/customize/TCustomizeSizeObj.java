package com.zenridor.editor.component.customize;

/**
 * The size element of a descriptor: initial width and height, the square min and max sides, and
 * the optional jsMethod that receives size changes.
 */
public class TCustomizeSizeObj {
    int width;
    int height;
    int min;
    int max;
    String jsMethod;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getJsMethod() {
        return jsMethod;
    }
}
