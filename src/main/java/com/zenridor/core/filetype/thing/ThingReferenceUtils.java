/*
 * Builds the names offered as a component's data source: the local device text first, then the
 * names listed in the things file of an open project. Only the first entry of the open-project
 * list is read. With no open project, or no things file in its folder, the list holds just the
 * local entry.
 */
package com.zenridor.core.filetype.thing;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenridor.core.project.UDWProject;
import com.zenridor.libs.Logo8;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.project.Project;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class ThingReferenceUtils {

    /**
     * The devices a component can read from: the local device, then the IoT things of the open
     * project ({@code things.json}, a JSON list of names).
     */
    public static List<String> getThingNames() {
        List<String> names = new ArrayList<String>();
        names.add(Logo8.LOCAL_DEVICE_TEXT);
        Project[] projects = OpenProjectList.getDefault().getOpenProjects();
        if (projects.length == 0) {
            return names;
        }
        // The name is resolved relative to the project folder, so the file must sit directly in
        // it.
        FileObject file = projects[0].getProjectDirectory().getFileObject(UDWProject.THINGS_FILE);
        if (file != null) {
            try {
                List<String> things = new Gson().fromJson(file.asText("UTF-8"), new TypeToken<List<String>>() {
                }.getType());
                names.addAll(things);
            } catch (IOException ex) {
                // A read failure is reported, and the list keeps only the local entry.
                Exceptions.printStackTrace(ex);
            }
        }
        return names;
    }
}
