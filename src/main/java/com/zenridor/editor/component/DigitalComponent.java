/*
 * Base for digital-input components: it sets the block type and access mode, value and default, to
 * Logo8's digital input and bit constants, and limits block type choices to
 * Logo8.DIGITAL_BLOCKTYPES. getHtmlStr throws, so subclasses that render must override it, as
 * CustomizedComponent does.
 */
package com.zenridor.editor.component;

import com.zenridor.libs.Logo8;

import java.util.HashMap;

public class DigitalComponent extends LogoComponent {

    public DigitalComponent(String name) {
        super(name);
        this.blockType.setValue(Logo8.BLOCKTYPE_DIGITAL_INPUT);
        this.accessMode.setValue(Logo8.ACCESSMODE_BIT);
        this.blockType.setDefaultValue(Logo8.BLOCKTYPE_DIGITAL_INPUT);
        this.accessMode.setDefaultValue(Logo8.ACCESSMODE_BIT);
    }

    @Override
    public Component createNewInstance() {
        Component newInstance = new DigitalComponent("");
        return newInstance;
    }

    @Override
    public String[] getAvailableBlockTypes() {
        return Logo8.DIGITAL_BLOCKTYPES;
    }

    @Override
    public HashMap<String, String> getHtmlStr() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
