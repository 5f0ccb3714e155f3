/*
 * Wraps one editor component as a leaf palette node. It names the node after the component, picks
 * a localized label and loads a scaled PNG icon from the images folder under the etc path. For
 * both copying and dragging it offers the same component object under a single data flavor.
 */
package com.zenridor.editor.palette;

import com.zenridor.common.LWECommonUtils;
import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.customize.BasicCustomizeComponent;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;

/**
 * A palette item. It shows the component's display name and icon, and its drag and copy payload
 * carries the component under COMPONENT_FLAVOR; the page creates its own instance from it.
 */
public class PaletteComponentNode extends AbstractNode {

    public static final DataFlavor COMPONENT_FLAVOR = new DataFlavor(
            "application/x-zenridor-palette-item; class=com.zenridor.editor.component.Component", "Palette Component");

    private final Component component;
    private Image icon;

    /**
     * @param size the side of the icon in pixels
     */
    public PaletteComponentNode(Component comp, int size) {
        super(Children.LEAF);
        this.component = comp;
        setName(comp.getName());
        if (comp instanceof BasicCustomizeComponent) {
            setDisplayName(((BasicCustomizeComponent) comp).getDisplayName());
        } else {
            // Components that are not BasicCustomizeComponent look up the key "i18n.COMPONENT_"
            // plus their name and fall back to the raw name; a component named Button would read
            // i18n.COMPONENT_Button.
            setDisplayName(LWEI18N.getInstance().getProperty("i18n.COMPONENT_" + comp.getName(), comp.getName()));
        }
        File iconFile = new File(LWECommonUtils.getEtcPath() + "images" + File.separator + comp.getIconFileName() + ".png");
        // If no such file exists, icon stays null and getIcon falls back to the node's default
        // icon.
        if (iconFile.isFile()) {
            try {
                icon = ImageIO.read(iconFile).getScaledInstance(size, size, Image.SCALE_SMOOTH);
            } catch (IOException ex) {
                // A failed read is only logged; the node is still built and shows the default
                // icon.
                Exceptions.printStackTrace(ex);
            }
        }
    }

    public Component getComponent() {
        return component;
    }

    @Override
    public Image getIcon(int type) {
        return icon != null ? icon : super.getIcon(type);
    }

    @Override
    public Image getOpenedIcon(int type) {
        // Open and closed states show the same image, since the node is a leaf with nothing to
        // expand.
        return getIcon(type);
    }

    @Override
    public Transferable clipboardCopy() throws IOException {
        return new ExTransferable.Single(COMPONENT_FLAVOR) {
            @Override
            protected Object getData() {
                // Every call hands out this node's one component instance, the object the page
                // builds its own instance from.
                return component;
            }
        };
    }

    @Override
    public Transferable drag() throws IOException {
        // Dragging reuses the copy transferable, so a drop and a paste receive the same flavor and
        // payload.
        return clipboardCopy();
    }
}
