package com.zenridor.editor.component.property;

import com.zenridor.editor.component.property.model.ImageObj;

import java.io.File;

import org.netbeans.api.project.Project;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.filesystems.FileUtil;

/**
 * Helpers shared by properties of several components.
 */
public class PropertyUtils {

    private PropertyUtils() {
    }

    /**
     * Puts an image property back to its default when its file is missing from the img/ folder of
     * the open project. A null property, or no open project, leaves everything as it is.
     */
    public static void SetImagePropertyToDefaultValueIfImageFileNotExist(ComponentProperty property) {
        if (property == null) {
            return;
        }
        Project[] projects = OpenProjectList.getDefault().getOpenProjects();
        if (projects.length == 0) {
            return;
        }
        File projectDir = FileUtil.toFile(projects[0].getProjectDirectory());
        ImageObj image = (ImageObj) property.getValue();
        if (image == null || !new File(projectDir, "img" + File.separator + image.getRealPath()).isFile()) {
            property.setValue(property.getDefaultValue());
        }
    }
}
