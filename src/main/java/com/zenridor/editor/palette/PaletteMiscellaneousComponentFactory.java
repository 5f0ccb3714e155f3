package com.zenridor.editor.palette;

import com.zenridor.editor.component.MiscellaneousComponentFactory;

/**
 * The Miscellaneous group of the palette. The page being edited decides whether it holds only the
 * login component (page "login") or everything but it.
 */
public class PaletteMiscellaneousComponentFactory extends PaletteComponentFactory {

    /**
     * The name of the page the palette is built for. Null means an ordinary page.
     */
    private static String pageName;

    /**
     * Called before the palette is built.
     */
    public static void setPageName(String name) {
        pageName = name;
    }

    public PaletteMiscellaneousComponentFactory() {
        super(MISCELLANEOUSGROUP_NAME);
        componentFactoryObj = new MiscellaneousComponentFactory(pageName);
    }
}
