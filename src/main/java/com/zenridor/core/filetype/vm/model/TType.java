package com.zenridor.core.filetype.vm.model;

/** The access mode of a variable (Logo8.ACCESSMODES). */
public class TType {

    private String value;

    public TType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
