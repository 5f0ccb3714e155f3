/*
 * Supplies the default digital components, an image button and a push button named from bundle
 * strings. They are built once in a static array and passed to getComponents with category "Tool".
 */
package com.zenridor.editor.component;

import com.zenridor.editor.BundleUtil;

public class DigitalComponentFactory extends BaseComponentFactory implements ComponentFactory{
    private static final Component[] defaultComps = {new CustomizedComponent(BundleUtil.getString("COMPONENT_ImageButton")),
                                                     new PushButtonComponent(BundleUtil.getString("COMPONENT_PushButton"))
                                                 };

    @Override
    public Component[] createDefaultComponents() {
       return getComponents(defaultComps, "Tool");
    }    
}
