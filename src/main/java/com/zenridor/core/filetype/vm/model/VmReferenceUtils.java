package com.zenridor.core.filetype.vm.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenridor.core.project.UDWProject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.project.Project;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class VmReferenceUtils {

    /**
     * The variable table of the open project ({@code variables.json}), in table order; an
     * empty list when no project is open or it has no table.
     */
    public static List<TVariable> getVariables() {
        Project[] projects = OpenProjectList.getDefault().getOpenProjects();
        if (projects.length == 0) {
            return new ArrayList<TVariable>();
        }
        FileObject file = projects[0].getProjectDirectory().getFileObject(UDWProject.VARIABLES_FILE);
        if (file == null) {
            return new ArrayList<TVariable>();
        }
        try {
            return new Gson().fromJson(file.asText("UTF-8"), new TypeToken<List<TVariable>>() {
            }.getType());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return new ArrayList<TVariable>();
        }
    }
}
