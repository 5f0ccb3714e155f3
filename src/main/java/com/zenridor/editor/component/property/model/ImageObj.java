package com.zenridor.editor.component.property.model;

import java.util.Objects;

/**
 * An image chosen for a component. realPath is the file name under the project's img/ folder;
 * copyPath is the file it was copied from, defaultPath names the bundled default image it stands
 * for, and treePath is the project-relative path ("img/" + file name).
 */
public class ImageObj {

    private static final String IMG_FOLDER = "img/";

    private String copyPath;
    private String realPath;
    private String defaultPath;
    private String treePath;

    /**
     * An image given by its project-relative URL, such as img/a.png.
     */
    public ImageObj(String url) {
        this("", url.startsWith(IMG_FOLDER) ? url.substring(IMG_FOLDER.length()) : url, "", url);
    }

    public ImageObj(String copyPath, String realPath) {
        this(copyPath, realPath, "", "");
    }

    public ImageObj(String copyPath, String realPath, String defaultPath, String treePath) {
        this.copyPath = copyPath;
        this.realPath = realPath;
        this.defaultPath = defaultPath;
        this.treePath = treePath;
    }

    /**
     * The bundled default image fileName (a file of etc/images/), used under the same name in the
     * project's img/ folder.
     */
    public static ImageObj createDefaultImage(String fileName) {
        return new ImageObj("", fileName, fileName, IMG_FOLDER + fileName);
    }

    public String getCopyPath() {
        return copyPath == null ? "" : copyPath;
    }

    public String getRealPath() {
        return realPath == null ? "" : realPath;
    }

    public String getDefaultPath() {
        return defaultPath == null ? "" : defaultPath;
    }

    public String getTreePath() {
        return treePath == null ? "" : treePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageObj)) {
            return false;
        }
        ImageObj other = (ImageObj) o;
        return getCopyPath().equals(other.getCopyPath()) && getRealPath().equals(other.getRealPath())
                && getDefaultPath().equals(other.getDefaultPath()) && getTreePath().equals(other.getTreePath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCopyPath(), getRealPath(), getDefaultPath(), getTreePath());
    }
}
