package com.zenridor.editor.component;

import com.zenridor.editor.palette.BuildInCustomizeComponentCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Joins a group's default components with the built-in customized components of that group.
 */
public abstract class BaseComponentFactory {

    /**
     * The defaults followed by the group's built-ins, sorted by name.
     */
    protected Component[] getComponents(Component[] defaults, String groupName) {
        List<Component> list = new ArrayList<Component>(Arrays.asList(defaults));
        List<Component> buildIns = BuildInCustomizeComponentCache.getInstance().getBuildInComponents().get(groupName);
        if (null != buildIns) {
            list.addAll(buildIns);
        }
        sortComponentListByName(list);
        return list.toArray(new Component[list.size()]);
    }

    protected void sortComponentListByName(List<Component> list) {
        list.sort(Comparator.comparing(Component::getName));
    }
}
