/*
 * Builds on first request a map from group name to the built-in customized components found under
 * the etc components folder. Folders and their XML files are scanned in sorted name order, so each
 * group's list has the same order from run to run. Later calls return that same map object.
 */
package com.zenridor.editor.palette;

import com.zenridor.common.LWECommonUtils;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.customize.BasicCustomizeComponent;
import com.zenridor.editor.component.customize.CustomizeComponentReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customized components shipped in etc/components/, one folder each, read once and grouped
 * by their descriptor's group.
 */
public class BuildInCustomizeComponentCache {

    private static BuildInCustomizeComponentCache instance;

    private final Map<String, List<Component>> buildInComponents = new HashMap<String, List<Component>>();

    /**
     * Synchronized so that two threads asking at the same time cannot each build a cache and scan
     * the folders twice.
     */
    public static synchronized BuildInCustomizeComponentCache getInstance() {
        if (instance == null) {
            instance = new BuildInCustomizeComponentCache();
        }
        return instance;
    }

    private BuildInCustomizeComponentCache() {
        // listFiles gives null when the folder is missing or unreadable; the cache then stays
        // empty.
        File[] dirs = new File(LWECommonUtils.getEtcPath() + "components").listFiles(File::isDirectory);
        if (dirs == null) {
            return;
        }
        // listFiles returns files in no set order, so sorting fixes the order in which components
        // are added.
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File[] xmlFiles = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".xml"));
            Arrays.sort(xmlFiles);
            for (File xmlFile : xmlFiles) {
                BasicCustomizeComponent comp = CustomizeComponentReader.parseCustomizeComponent(xmlFile.getAbsolutePath());
                // computeIfAbsent creates a group's list for its first component; inside a group,
                // components keep folder order, then file order.
                buildInComponents.computeIfAbsent(comp.getGroupName(), k -> new ArrayList<Component>()).add(comp);
            }
        }
    }

    public Map<String, List<Component>> getBuildInComponents() {
        return buildInComponents;
    }
}
