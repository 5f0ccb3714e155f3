/*
 * Wraps one component for the clipboard under one of two flavors, which lets a paste tell a copy
 * from a cut. It offers only the flavor it was built with and hands back the same component
 * object; copies are made later by the scene when pasting.
 */
package com.zenridor.editor.component.actions;

import com.zenridor.editor.component.Component;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * One component on the clipboard; the flavor tells a copy from a cut.
 */
public class ComponentTransferable implements Transferable {

    /**
     * The class parameter makes Component the representation class. The two flavors differ only in
     * MIME subtype, which is enough for equals to tell them apart.
     */
    public static final DataFlavor copyFlavor = new DataFlavor(
            "application/x-zenridor-component-copy;class=com.zenridor.editor.component.Component", "Copy Component");
    public static final DataFlavor cutFlavor = new DataFlavor(
            "application/x-zenridor-component-cut;class=com.zenridor.editor.component.Component", "Cut Component");

    private final DataFlavor flavor;
    private final Component comp;

    public ComponentTransferable(DataFlavor flavor, Component comp) {
        this.flavor = flavor;
        this.comp = comp;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{flavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor f) {
        return flavor.equals(f);
    }

    @Override
    public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
        // Asking for the other flavor, such as cut when this holds a copy, throws
        // UnsupportedFlavorException.
        if (!isDataFlavorSupported(f)) {
            throw new UnsupportedFlavorException(f);
        }
        return comp;
    }
}
