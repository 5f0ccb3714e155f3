package com.zenridor.core.project;

import java.io.IOException;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;

/** Recognises a folder holding project.udw as a {@link UDWProject}. */
public class UDWProjectFactory implements ProjectFactory {

    @Override
    public boolean isProject(FileObject dir) {
        return dir.getFileObject(UDWProject.PROJECT_FILE) != null;
    }

    @Override
    public Project loadProject(FileObject dir, ProjectState state) throws IOException {
        return isProject(dir) ? new UDWProject(dir) : null;
    }

    @Override
    public void saveProject(Project project) throws IOException {
        // The project object holds no state of its own: its files are written where they change.
    }
}
