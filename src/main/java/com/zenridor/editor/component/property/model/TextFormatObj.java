package com.zenridor.editor.component.property.model;

import java.util.Objects;

/**
 * Number format of an analog text: the thousands symbol, the place where it is put, and the demo
 * value shown in the editor.
 */
public class TextFormatObj {

    private String symbol;
    private int symbPlace;
    private String display;

    public TextFormatObj(String symbol, int symbPlace, String display) {
        this.symbol = symbol;
        this.symbPlace = symbPlace;
        this.display = display;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getSymbPlace() {
        return symbPlace;
    }

    public String getDisplay() {
        return display;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextFormatObj)) {
            return false;
        }
        TextFormatObj other = (TextFormatObj) o;
        return symbPlace == other.symbPlace && Objects.equals(symbol, other.symbol)
                && Objects.equals(display, other.display);
    }

    @Override
    public int hashCode() {
        return Objects.hash(symbol, symbPlace, display);
    }
}
