/*
 * Passes the group key BASICGROUP_NAME to the base palette factory, then sets its inherited
 * componentFactoryObj to a new BasicComponentFactory.
 */
package com.zenridor.editor.palette;

import com.zenridor.editor.component.BasicComponentFactory;

/**
 * The Basic group of the palette.
 */
public class PaletteBasicComponentFactory extends PaletteComponentFactory {

    public PaletteBasicComponentFactory() {
        super(BASICGROUP_NAME);
        componentFactoryObj = new BasicComponentFactory();
    }
}
