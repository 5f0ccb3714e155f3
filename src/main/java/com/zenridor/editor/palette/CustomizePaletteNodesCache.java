/*
 * Keeps the imported customized components grouped by palette category, each keyed by its
 * descriptor path, and mirrors the group-to-paths structure into a JSON file. The constructor
 * rebuilds the groups by parsing each stored path that still exists. addCustomizeComponent adds
 * one component and rewrites the whole file, and createChildren turns one group into palette
 * nodes. LinkedHashMaps keep groups and paths in the order they were first added, so both the file
 * and the palette keep import order.
 */
package com.zenridor.editor.palette;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenridor.editor.component.customize.BasicCustomizeComponent;
import com.zenridor.editor.component.customize.CustomizeComponentReader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * The imported customized components, by palette group. The descriptor paths are kept in
 * ~/.zenridor/customizeComponents.json, so the groups are rebuilt at the next start.
 */
public class CustomizePaletteNodesCache {

    private static CustomizePaletteNodesCache instance;

    private final File storeFile;
    /** group name -> descriptor path -> component */
    private final Map<String, Map<String, BasicCustomizeComponent>> components = new LinkedHashMap<String, Map<String, BasicCustomizeComponent>>();

    /**
     * Synchronized so that concurrent first callers all get the same single instance.
     */
    public static synchronized CustomizePaletteNodesCache getInstance() {
        if (instance == null) {
            instance = new CustomizePaletteNodesCache(new File(System.getProperty("user.home"), ".zenridor" + File.separator + "customizeComponents.json"));
        }
        return instance;
    }

    /**
     * Reads the stored paths; a descriptor that no longer exists is dropped.
     */
    CustomizePaletteNodesCache(File storeFile) {
        // Set before the early returns, so save can still create the file later if it did not
        // exist yet.
        this.storeFile = storeFile;
        if (!storeFile.isFile()) {
            return;
        }
        Map<String, List<String>> stored;
        try {
            // The JSON is an object mapping each group name to an array of descriptor paths, the
            // same shape save writes.
            stored = new Gson().fromJson(Files.readString(storeFile.toPath(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<String>>>() {}.getType());
        } catch (IOException ex) {
            // A read failure is logged and leaves the cache empty; the next save then overwrites
            // the file with only the new imports.
            Exceptions.printStackTrace(ex);
            return;
        }
        for (Map.Entry<String, List<String>> group : stored.entrySet()) {
            for (String path : group.getValue()) {
                // Paths whose file is gone are skipped, and because save writes only what is in
                // the map, they drop out of the file at the next save.
                if (new File(path).isFile()) {
                    BasicCustomizeComponent comp = CustomizeComponentReader.parseCustomizeComponent(path);
                    comp.setResizeAble(true);
                    put(group.getKey(), path, comp);
                }
            }
        }
    }

    public void addCustomizeComponent(String categoryName, String fullXmlFileName, BasicCustomizeComponent comp) {
        // Importing the same path into a group again replaces its component but keeps its first
        // position, since LinkedHashMap.put on an existing key keeps that key's order.
        put(categoryName, fullXmlFileName, comp);
        save();
    }

    /**
     * The palette items of one group, in import order.
     */
    public Children createChildren(String categoryName) {
        List<Node> nodes = new ArrayList<Node>();
        Map<String, BasicCustomizeComponent> group = components.get(categoryName);
        if (group != null) {
            for (BasicCustomizeComponent comp : group.values()) {
                nodes.add(new CustomizePaletteComponentNode(categoryName, comp, 14));
            }
        }
        // An empty or unknown group gives a Children with no nodes rather than null.
        Children children = new Children.Array();
        children.add(nodes.toArray(new Node[nodes.size()]));
        return children;
    }

    private void put(String categoryName, String fullXmlFileName, BasicCustomizeComponent comp) {
        components.computeIfAbsent(categoryName, k -> new LinkedHashMap<String, BasicCustomizeComponent>()).put(fullXmlFileName, comp);
    }

    private void save() {
        Map<String, List<String>> stored = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, Map<String, BasicCustomizeComponent>> group : components.entrySet()) {
            stored.put(group.getKey(), new ArrayList<String>(group.getValue().keySet()));
        }
        try {
            // Creates the settings folder on the first save; its result is not checked, so a
            // failure surfaces as the IOException from writeString.
            storeFile.getParentFile().mkdirs();
            // The whole file is rewritten from the map each time.
            Files.writeString(storeFile.toPath(), new Gson().toJson(stored), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
