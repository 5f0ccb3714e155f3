package com.zenridor.core.filetype.vm.model;

/** The trend colour of a variable: "auto" or a colour text. */
public class TColor {

    private String value;

    public TColor(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
