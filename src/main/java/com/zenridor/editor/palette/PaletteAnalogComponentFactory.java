/*
 * Passes the group key ANALOG_GROUP_NAME to the base palette factory, then sets its inherited
 * componentFactoryObj to a new AnalogComponentFactory.
 */
package com.zenridor.editor.palette;

import com.zenridor.editor.component.AnalogComponentFactory;

/**
 * The Analog group of the palette.
 */
public class PaletteAnalogComponentFactory extends PaletteComponentFactory {

    public PaletteAnalogComponentFactory() {
        super(ANALOG_GROUP_NAME);
        componentFactoryObj = new AnalogComponentFactory();
    }
}
