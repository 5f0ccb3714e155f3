package com.zenridor.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.core.project.UDWProject;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.NavItemComponent;
import com.zenridor.editor.component.NavPageComponent;
import com.zenridor.editor.widget.LogoWidget;
import com.zenridor.editor.widget.NavItemWidget;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.filesystems.FileUtil;

/**
 * The navigation page. Its main layer holds the page widget, one fixed header widget and the nav
 * items, which sit in one column at x = 201 on the 51 px row grid from y = 107, in the order of
 * the layer. It opens with one item per content page of the project, linked to that page; the
 * items' scripts run once the editor is active.
 */
public class NavEditScene extends BasicScene {

    public static final int ITEM_X = 201;
    public static final int FIRST_ROW_Y = 107;
    public static final int ROW_HEIGHT = 51;

    public NavEditScene(UdwPageDataObject dataObj, NavPageComponent page) {
        super(dataObj, page);
        LabelWidget header = new LabelWidget(this, LWEI18N.getInstance().getProperty("i18n.NavEditScene.Header", "Navigation"));
        header.setPreferredLocation(new Point(ITEM_X, 5));
        header.setPreferredBounds(new Rectangle(0, 0, 200, FIRST_ROW_Y - 5));
        header.setAlignment(LabelWidget.Alignment.CENTER);
        header.setVerticalAlignment(LabelWidget.VerticalAlignment.CENTER);
        getMainLayer().addChild(header);
        for (String title : findProject(dataObj).getContentPages()) {
            NavItemComponent item = new NavItemComponent();
            item.getLink().setValue(title);
            addComponent(item);
        }
    }

    /**
     * Runs each item's link and text scripts. The link's script reads the project from the global
     * context, so the editor calls this once it is active.
     */
    public void runItemScripts() {
        for (Widget w : itemWidgets()) {
            NavItemComponent item = (NavItemComponent) findComponent(w);
            updateComponentProperty(item, item.getLink(), item.getLink().getValue());
            updateComponentProperty(item, item.getLinkText(), item.getLinkText().getValue());
        }
    }

    private static UDWProject findProject(UdwPageDataObject dataObj) {
        try {
            return (UDWProject) ProjectManager.getDefault().findProject(
                    FileUtil.toFileObject(FileUtil.normalizeFile(dataObj.getWorkingDir())));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    protected LogoWidget createWidget(Component c) {
        return new NavItemWidget(this, c);
    }

    @Override
    protected void attach(Component c, Widget w) {
        super.attach(c, w);
        reflow(itemWidgets());
    }

    @Override
    protected Widget detach(Component c) {
        Widget w = super.detach(c);
        reflow(itemWidgets());
        return w;
    }

    /**
     * Puts the item in the row nearest to p (the last row at most) and re-flows the list.
     */
    @Override
    public void moveComponent(Component comp, Point p) {
        List<Widget> items = itemWidgets();
        Widget w = findWidget(comp);
        items.remove(w);
        int row = Math.max(0, Math.min(items.size(), (p.y - FIRST_ROW_Y + ROW_HEIGHT / 2) / ROW_HEIGHT));
        items.add(row, w);
        reflow(items);
    }

    private List<Widget> itemWidgets() {
        List<Widget> items = new ArrayList<Widget>();
        for (Widget w : getMainLayer().getChildren()) {
            if (findComponent(w) instanceof NavItemComponent) {
                items.add(w);
            }
        }
        return items;
    }

    /** Orders the items in the layer as listed and places them row after row. */
    private void reflow(List<Widget> items) {
        for (int i = 0; i < items.size(); i++) {
            Widget w = items.get(i);
            Point location = new Point(ITEM_X, FIRST_ROW_Y + i * ROW_HEIGHT);
            getMainLayer().removeChild(w);
            getMainLayer().addChild(w);
            findComponent(w).getLocation().setValue(new Point(location));
            w.setPreferredLocation(location);
        }
    }
}
