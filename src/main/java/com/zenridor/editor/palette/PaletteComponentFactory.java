/*
 * Serves as the base child factory for one palette group. It yields a single key, the group, and
 * turns that key into one palette node for each component supplied by componentFactoryObj. It also
 * holds the fixed group names used as identifiers, alongside their localised display labels.
 */
package com.zenridor.editor.palette;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BundleUtil;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public class PaletteComponentFactory extends ChildFactory<String>{
    private String group;
    /**
     * Must be set before createNodesForKey or getDefaultComponents runs, since both call it with
     * no null check.
     */
    protected ComponentFactory componentFactoryObj;

    public static final String IMAGE = "COMPONENT_Image";
    public static final String IMAGEBUTTON = "COMPONENT_ImageButton";
    public static final String PUSH_BUTTON = "COMPONENT_PushButton";

    public static final String BASICGROUP_NAME = "Basic";
    /**
     * The localised labels are static finals read from LWEI18N once, when the class is
     * initialised, so they do not follow later language changes.
     */
    public static final String BASICGROUP = LWEI18N.getInstance().getProperty("i18n.COMPONENT_BasicGroup", "Basic");
    public static final String DIGITALGROUP_NAME = "Digital";
    public static final String DIGITALGROUP = LWEI18N.getInstance().getProperty("i18n.COMPONENT_DigitalGroup", "Digital");
    public static final String ANALOG_GROUP_NAME = "Analog";
    public static final String ANALOG_GROUP = LWEI18N.getInstance().getProperty("i18n.COMPONENT_AnalogGroup", "Analog");
    public static final String BASICTOOLGROUP_NAME = "Tool";
    public static final String BASICTOOLGROUP = LWEI18N.getInstance().getProperty("i18n.COMPONENT_BasictoolGroup", "Tool");
    public static final String MISCELLANEOUSGROUP_NAME = "Miscellaneous";
    public static final String MISCELLANEOUSGROUP = LWEI18N.getInstance().getProperty("i18n.COMPONENT_MiscellaneousGroup", "Miscellaneous");

    /**
     * These category definition is for user defined component
     */
    public static final String USER_DEFINE_GROUP = LWEI18N.getInstance().getProperty("i18n.COMPONENT_USER_DEFINE_GROUP", "USER_DEFINE_GROUP");

    /**
     * Creates a new instance of PaletteComponentFactory
     * @param group the group key
     */

    public PaletteComponentFactory(String group) {
        this.group = group;
    }

    @Override
    protected boolean createKeys(List<String> list) {
        // There is one key per factory, so createNodesForKey builds the whole group in one call;
        // returning true marks the key list as complete.
        list.add(group);
        return true;
    }

    @Override
    protected Node[] createNodesForKey(String key) {
        ArrayList<Node> nodeList = new ArrayList<Node>();
        // Each call builds new PaletteComponentNode wrappers, one for each returned component, in
        // the same order.
        Component[] basicComponents = componentFactoryObj.createDefaultComponents();
        for (Component comp : basicComponents) {
            PaletteComponentNode pcn = new PaletteComponentNode(comp, 14);
            nodeList.add(pcn);
        }
        return nodeList.toArray(new Node[nodeList.size()]);
    }

    protected String getString(String key) {
        return BundleUtil.getString(key);
    }

    protected String getGroup() {
        return this.group;
    }

    /**
     * Returns whatever the factory returns, without wrapping it in nodes.
     */
    public Component[] getDefaultComponents() {
        return componentFactoryObj.createDefaultComponents();
    }
}
