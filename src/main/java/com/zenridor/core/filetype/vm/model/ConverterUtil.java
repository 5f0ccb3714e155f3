package com.zenridor.core.filetype.vm.model;

import java.util.ArrayList;
import java.util.List;

public class ConverterUtil {

    /**
     * One variable per table row, in order. A row is a {@code List} with the columns id, row
     * index, name, device name, block type, block number, access mode, length, block format,
     * decimal places and colour; cells are taken as text.
     */
    public static List<TVariable> arrayToList(Object[] rows) {
        List<TVariable> variables = new ArrayList<TVariable>();
        for (Object row : rows) {
            List<?> cells = (List<?>) row;
            TVariable v = new TVariable();
            v.setId(String.valueOf(cells.get(0)));
            v.setName(String.valueOf(cells.get(2)));
            v.setDeviceName(String.valueOf(cells.get(3)));
            v.setBlockType(new TBlockType(String.valueOf(cells.get(4))));
            v.setBlockNum(new TBlockNum(String.valueOf(cells.get(5))));
            v.setType(new TType(String.valueOf(cells.get(6))));
            v.setLength(new TLength(String.valueOf(cells.get(7))));
            v.setBlockFormat(String.valueOf(cells.get(8)));
            v.setDecimalPlaces(String.valueOf(cells.get(9)));
            v.setColor(new TColor(String.valueOf(cells.get(10))));
            variables.add(v);
        }
        return variables;
    }
}
