package com.zenridor.core.filetype.vm.model;

/** The block type of a variable ("I", "AI", "VW"...). */
public class TBlockType {

    private String value;

    public TBlockType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
