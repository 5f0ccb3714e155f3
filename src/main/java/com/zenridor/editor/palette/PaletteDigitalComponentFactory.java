/*
 * Passes the group key DIGITALGROUP_NAME to the base palette factory, then sets its inherited
 * componentFactoryObj to a new DigitalComponentFactory.
 */
package com.zenridor.editor.palette;

import com.zenridor.editor.component.DigitalComponentFactory;

/**
 * The Digital group of the palette.
 */
public class PaletteDigitalComponentFactory extends PaletteComponentFactory {

    public PaletteDigitalComponentFactory() {
        super(DIGITALGROUP_NAME);
        componentFactoryObj = new DigitalComponentFactory();
    }
}
