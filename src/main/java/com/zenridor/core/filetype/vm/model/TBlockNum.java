package com.zenridor.core.filetype.vm.model;

/** The block number of a variable ("I1", or the address "0.0" for variable memory). */
public class TBlockNum {

    private String value;

    public TBlockNum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
