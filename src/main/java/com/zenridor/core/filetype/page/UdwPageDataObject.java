package com.zenridor.core.filetype.page;

import java.io.File;

/** The page being edited: its name and project folder, and whether it has unsaved changes. */
public class UdwPageDataObject {

    private final String pageName;
    private final File workingDir;
    private boolean modified;

    public UdwPageDataObject(String pageName, File workingDir) {
        this.pageName = pageName;
        this.workingDir = workingDir;
    }

    public String getName() {
        return pageName;
    }

    public File getWorkingDir() {
        return workingDir;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
