package com.zenridor.editor.component;

/**
 * A component that refers to image files of the project.
 */
public interface IComponentWithImages {

    /**
     * Resets every image property whose file is missing to its default.
     */
    void checkReferencedImageFileIsExist();
}
