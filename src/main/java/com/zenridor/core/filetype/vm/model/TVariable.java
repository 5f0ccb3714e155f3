/*
 * Carries one row of the variable table as a bean with no checks of its own.
 * ConverterUtil.arrayToList fills it through the setters, one table cell per field. Gson fills it
 * from variables.json in VmReferenceUtils by writing the fields directly, matching field names to
 * JSON keys, so renaming a field changes the file format. A JSON entry without a key leaves that
 * field null.
 */
package com.zenridor.core.filetype.vm.model;

/**
 * One variable of the project's variable table (variables.json): a name bound to a block of a
 * device. The block type, number, access mode ("type"), length and trend colour are stored as
 * {@code {"value": "..."}} objects.
 */
public class TVariable {

    /**
     * Comes from column 0 of a table row; the row index in column 1 is not kept.
     */
    private String id;
    private String name;
    private String deviceName;
    private TBlockType blockType;
    private TBlockNum blockNum;
    /**
     * Holds the access mode from column 6, although the JSON key is "type".
     */
    private TType type;
    private TLength length;
    /**
     * This field and decimalPlaces stay bare strings, not {"value": ...} objects like the other
     * block fields.
     */
    private String blockFormat;
    private String decimalPlaces;
    private TColor color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public TBlockType getBlockType() {
        return blockType;
    }

    public void setBlockType(TBlockType blockType) {
        this.blockType = blockType;
    }

    public TBlockNum getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(TBlockNum blockNum) {
        this.blockNum = blockNum;
    }

    public TType getType() {
        return type;
    }

    public void setType(TType type) {
        this.type = type;
    }

    public TLength getLength() {
        return length;
    }

    public void setLength(TLength length) {
        this.length = length;
    }

    public String getBlockFormat() {
        return blockFormat;
    }

    public void setBlockFormat(String blockFormat) {
        this.blockFormat = blockFormat;
    }

    public String getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public TColor getColor() {
        return color;
    }

    public void setColor(TColor color) {
        this.color = color;
    }
}
