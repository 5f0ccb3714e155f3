package com.zenridor.core.filetype.vm.model;

/** The length of a variable, an integer as text. */
public class TLength {

    private String value;

    public TLength(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
