package com.zenridor.core.project;

import com.zenridor.core.project.model.ConverterUtil;
import com.zenridor.core.project.model.TPage;
import com.zenridor.core.project.model.TProjectObj;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A project folder: {@code project.udw} lists the pages, {@code variables.json} holds the
 * variable table and {@code things.json} the names of the IoT things.
 */
public class UDWProject implements Project {

    public static final String PROJECT_FILE = "project.udw";
    public static final String VARIABLES_FILE = "variables.json";
    public static final String THINGS_FILE = "things.json";
    public static final String HOME_PAGE = "main";

    private final FileObject dir;
    private final Lookup lookup;

    public UDWProject(FileObject dir) {
        this.dir = dir;
        this.lookup = Lookups.singleton(this);
    }

    @Override
    public FileObject getProjectDirectory() {
        return dir;
    }

    @Override
    public Lookup getLookup() {
        return lookup;
    }

    /**
     * The titles of the content pages, the home page first, then the others in the order of
     * project.udw; the login and nav pages are not content pages.
     */
    public List<String> getContentPages() {
        TProjectObj projectObj;
        try {
            projectObj = (TProjectObj) ConverterUtil.converyToJavaBean(
                    dir.getFileObject(PROJECT_FILE).asText("UTF-8"), TProjectObj.class);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        List<String> titles = new ArrayList<String>();
        for (TPage page : projectObj.getPages()) {
            if (HOME_PAGE.equals(page.getPageName())) {
                titles.add(0, page.getPageTitle());
            } else if (!"login".equals(page.getPageName()) && !"nav".equals(page.getPageName())) {
                titles.add(page.getPageTitle());
            }
        }
        return titles;
    }
}
