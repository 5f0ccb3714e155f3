package com.zenridor.core.project;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.filesystems.FileObject;

/**
 * Remembers, per project, which JS and CSS files (paths relative to the project) each
 * customized component brought into it, keyed by the component's descriptor file.
 */
public class CustomizeComponentFilesManager {

    private static final CustomizeComponentFilesManager INSTANCE = new CustomizeComponentFilesManager();

    private final Map<FileObject, Map<String, Set<String>>> files = new HashMap<FileObject, Map<String, Set<String>>>();

    public static CustomizeComponentFilesManager getInstance() {
        return INSTANCE;
    }

    /** Adds the files to those recorded for the descriptor in the first open project. */
    public void addCustomizeComponentFiles(String fullXmlFileName, Set<String> relPaths) {
        FileObject dir = OpenProjectList.getDefault().getOpenProjects()[0].getProjectDirectory();
        files.computeIfAbsent(dir, k -> new HashMap<String, Set<String>>())
                .computeIfAbsent(fullXmlFileName, k -> new HashSet<String>()).addAll(relPaths);
    }
}
