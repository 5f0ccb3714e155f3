package com.zenridor.libs;

import java.util.Map;

/**
 * The binding values the page scripts receive: the memory range of a block type, the address
 * inside it and the data type of an access mode.
 */
public class DataBindingUtils {

    private static final Map<String, String> TYPES = Map.of(Logo8.ACCESSMODE_BIT, "bit",
            Logo8.ACCESSMODE_BYTE, "byte", Logo8.ACCESSMODE_WORD, "word", Logo8.ACCESSMODE_DWORD, "dword");

    /** "VM" for the variable-memory types, else the block-number prefix ("I", "AI", "C"...). */
    public static String getRangeByBlockType(String blockType) {
        if (isVariableType(blockType)) {
            return "VM";
        }
        return Logo8.getBlockNumberByType(blockType);
    }

    /** Whether the type is one of the variable-memory types V, VB, VW, VD. */
    public static boolean isVariableType(String blockType) {
        return Logo8.BLOCKTYPE_VARIABLE.equals(blockType) || Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(blockType)
                || Logo8.BLOCKTYPE_VARIABLE_WORD.equals(blockType) || Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(blockType);
    }

    /** The address without the prefix: "I3" gives "3", "S2.1" gives "2.1", VM "12.3" stays. */
    public static String getAddressByBlockNumberOrVM(String blockNumber) {
        return blockNumber.replaceFirst("^[A-Za-z]+", "");
    }

    /** The data type of the access mode; null for an unknown mode. */
    public static String getTypeByAccessMode(String accessMode) {
        return TYPES.get(accessMode);
    }
}
