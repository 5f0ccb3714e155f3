package com.zenridor.editor.palette;

import com.zenridor.common.LWEI18N;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and XML component descriptors in the import file chooser.
 */
public class ComponentFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
    }

    @Override
    public String getDescription() {
        return LWEI18N.getInstance().getProperty("i18n.ComponentFileFilter.description", "Component descriptor (*.xml)");
    }
}
