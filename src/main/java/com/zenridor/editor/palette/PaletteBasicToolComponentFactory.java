/*
 * Passes the group key BASICTOOLGROUP_NAME to the base palette factory, then sets its inherited
 * componentFactoryObj to a new BasicToolComponentFactory.
 */
package com.zenridor.editor.palette;

import com.zenridor.editor.component.BasicToolComponentFactory;

/**
 * The Tool group of the palette.
 */
public class PaletteBasicToolComponentFactory extends PaletteComponentFactory {

    public PaletteBasicToolComponentFactory() {
        super(BASICTOOLGROUP_NAME);
        componentFactoryObj = new BasicToolComponentFactory();
    }
}
