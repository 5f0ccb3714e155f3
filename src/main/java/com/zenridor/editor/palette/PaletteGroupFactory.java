/*
 * Builds the palette's top level: a single "root" key expands into six category nodes, the five
 * built-in groups followed by the user-defined group. Each built-in category node is created on
 * first request and kept in a field, so later expansions reuse the same nodes and their children.
 * The user-defined category is rebuilt each time from CustomizePaletteNodesCache.
 */
package com.zenridor.editor.palette;

import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class PaletteGroupFactory extends ChildFactory<String> {

    private LWECategoryNode toolGroupNode = null;
    private LWECategoryNode basicGroupNode = null;
    private LWECategoryNode digitalGroupNode = null;
    private LWECategoryNode analogGroupNode = null;
    private LWECategoryNode miscllaneousGroupNode = null;

    @Override
    protected boolean createKeys(List<String> list) {
        // A single placeholder key makes createNodesForKey return every category at once.
        list.add("root");
        return true;
    }

    @Override
    protected Node[] createNodesForKey(String key) {
       return initAllNodes();
    }

    private Node[] initAllNodes() {

        List<Node> nodes = new ArrayList<Node>();

        // The order added here is the order of categories in the returned array, with the tool
        // group first and the user-defined group last.
        nodes.add(getToolGroupNode());
        nodes.add(getBasicGroupNode());
        nodes.add(getDigitalGroupNode());
        nodes.add(getAnalogGroupNode());
        nodes.add(getMiscellaneousGroupNode());
        // Uses the localised user-defined label as both the name and the display name, and gets
        // its children from the shared customize-node cache keyed by that label.
        nodes.add(new LWECategoryNode(PaletteComponentFactory.USER_DEFINE_GROUP, PaletteComponentFactory.USER_DEFINE_GROUP, CustomizePaletteNodesCache.getInstance().createChildren(PaletteComponentFactory.USER_DEFINE_GROUP)));
        return nodes.toArray(new Node[nodes.size()]);
    }

    private LWECategoryNode getToolGroupNode() {
        if (toolGroupNode == null) {
            // Passing false creates the child nodes synchronously rather than on a background
            // thread.
            Children children = Children.create(new PaletteBasicToolComponentFactory(), false);
            // The fixed name comes first and the localised label second; every built-in group uses
            // the same pairing.
            toolGroupNode = new LWECategoryNode(PaletteComponentFactory.BASICTOOLGROUP_NAME, PaletteComponentFactory.BASICTOOLGROUP, children);
        }

        return toolGroupNode;
    }

    private LWECategoryNode getBasicGroupNode() {
        if (basicGroupNode == null) {
            Children children = Children.create(new PaletteBasicComponentFactory(), false);
            basicGroupNode = new LWECategoryNode(PaletteComponentFactory.BASICGROUP_NAME, PaletteComponentFactory.BASICGROUP, children);
        }

        return basicGroupNode;
    }

    private LWECategoryNode getDigitalGroupNode() {
        if (digitalGroupNode == null) {
            Children children = Children.create(new PaletteDigitalComponentFactory(), false);
            digitalGroupNode = new LWECategoryNode(PaletteComponentFactory.DIGITALGROUP_NAME, PaletteComponentFactory.DIGITALGROUP, children);
        }

        return digitalGroupNode;
    }

    private LWECategoryNode getAnalogGroupNode() {
        if (analogGroupNode == null) {
            Children children = Children.create(new PaletteAnalogComponentFactory(), false);
            analogGroupNode = new LWECategoryNode(PaletteComponentFactory.ANALOG_GROUP_NAME, PaletteComponentFactory.ANALOG_GROUP, children);
        }

        return analogGroupNode;
    }

    private LWECategoryNode getMiscellaneousGroupNode() {
        if (miscllaneousGroupNode == null) {
            Children children = Children.create(new PaletteMiscellaneousComponentFactory(), false);
            miscllaneousGroupNode = new LWECategoryNode(PaletteComponentFactory.MISCELLANEOUSGROUP_NAME, PaletteComponentFactory.MISCELLANEOUSGROUP, children);
        }

        return miscllaneousGroupNode;
    }

}
