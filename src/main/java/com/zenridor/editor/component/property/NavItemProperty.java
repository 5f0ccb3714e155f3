/*
 * Declares the property types shown in a navigation item's property sheet: text colour, link
 * target, link text and display style. Each type turns a new value into a one-line editJs call
 * that is run against the widget with the given id. ItemLink is the only one that touches other
 * state. When its value changes it copies the value into the NavItemComponent's link-text
 * property. To build its script it resolves a page title to a page name, first through
 * LinkPagePropertyEdit and then by reading the project file on disk.
 */
package com.zenridor.editor.component.property;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.core.project.model.ConverterUtil;
import com.zenridor.core.project.model.TPage;
import com.zenridor.core.project.model.TProjectObj;
import com.zenridor.editor.UDWEditorTopComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.NavItemComponent;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;
import com.zenridor.editor.component.property.editor.LinkPagePropertyEdit;
import com.zenridor.editor.component.property.editor.NavDisplayStyleEditor;
import com.zenridor.libs.UdwUtils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;

public class NavItemProperty {

    /**
     * Colour of the nav item's label. It sits in the basic set, starts as white and is edited with
     * ColorPropertyEditor, which is registered in the constructor rather than in
     * initialPropertyItem.
     */
    public static class TextColor extends BasicColorProperty {

        public TextColor(Component compObj) {
            super("PROPERTY_NAV_TEXT_COLOR", compObj, Color.class, ComponentConstants.BASIC_SET);
            setValue(Color.white);
            setValue("propertyEditor", ColorPropertyEditor.class);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            this.setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {

            String template = "editJs.updateNavItemFontColor(\"{0}\",\"{1}\")";
            // The colour is sent as the string that Utils.Color2RGBString makes from it, quoted as
            // the second script argument.
            String js_api = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
            return js_api;
        }

    }

    /**
     * Link target of a nav item, stored as a page title. Its editor is the page picker
     * LinkPagePropertyEdit, and text editing is turned off.
     */
    public static class ItemLink extends BasicStringProperty {

        public ItemLink(Component compObj) {
            super("PROPERTY_Link", compObj, ComponentConstants.VALUES_SET, true);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", LinkPagePropertyEdit.class);
            this.setName(propertyName);
            this.disableEditAsText();
        }

        @Override
        public void setValue(String val) {
            String oldVal = propertyValue;
            // The stored value is replaced even when val is null.
            propertyValue = val;

            //update the Link text
            if (val != null && !val.equals(oldVal)) {
                fire(propertyName, oldVal, val);
                ((NavItemComponent) component).getLinkText().setValue(val);
            }
        }

        @Override
        public String getJSInterface(String wgtID, String newTitle) {
            // Resolves the page title to a page name: the editor's own lookup is tried first, and
            // an empty result falls back to scanning the project file. The title itself is also
            // passed as the third argument.
            String selectedPage = LinkPagePropertyEdit.getSelectedPageByTitle(newTitle);
            if(selectedPage.isEmpty()){
               selectedPage = getLinkByPageTitle(newTitle);
            }
            String template = "editJs.updateNavItemLink(\"{0}\",\"{1}\",\"{2}\")";
            String js_api = MessageFormat.format(template, wgtID, selectedPage,newTitle);
            return js_api;
        }
        
        /**
         * Reads project.udw from the given directory on each call and converts its text into a
         * TProjectObj. A read failure is only printed, and the conversion then runs on null
         * content.
         */
        private TProjectObj getProjectObj(String projectPath) {
        String path = projectPath + File.separator + "project.udw";
        File f = new File(path);
        String content = null;
        try {
            content = FileUtils.readFileToString(f);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (TProjectObj) ConverterUtil.converyToJavaBean(content, TProjectObj.class);
    }
  
    /**
     * Finds the project through the data object of the current editor, which must be a
     * UDWEditorTopComponent. It returns the name of the first page whose title matches exactly, or
     * the literal "Link not found!" when there is no project, no pages or no match.
     */
    private String getLinkByPageTitle(String newTitle) {
        UDWEditorTopComponent udwpTopComponent = (UDWEditorTopComponent) UdwUtils.getCurrentEditor();
        UdwPageDataObject pageDataObject = udwpTopComponent.dataObj();
        TProjectObj projectObj = getProjectObj(pageDataObject.getWorkingDir().getPath());
        if (null != projectObj) {
            List<TPage> pages = projectObj.getPages();
            if (null != pages && pages.size() > 0) {
                for (int i = 0; i < pages.size(); i++) {
                    TPage page = pages.get(i);
                    if (page.getPageTitle().equals(newTitle)) {
                        return page.getPageName();
                    }
                }
            }
        }
        return "Link not found!";
    }
    }

    /**
     * Visible text of the nav item link. It starts with the localised "i18n.ItemLink.Val" value,
     * or "Link" if that is absent.
     */
    public static class ItemText extends BasicStringProperty {

        public ItemText(Component compObj) {
            super("PROPERTY_Link_Text", compObj, ComponentConstants.VALUES_SET, true);
            setValue(LWEI18N.getInstance().getProperty("i18n.ItemLink.Val", "Link"));
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {

            String template = "editJs.updateNavItmeText(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal);
            // Line breaks, both as newline and as <br/>, are stripped after formatting. The script
            // therefore always stays on one line, and a nav label never shows a break.
            js_api = js_api.replace("\n", "");
            js_api = js_api.replace("<br/>", "");

            return js_api;
        }

        @Override
        public String getValue() {
            // Any <br/> left in the stored text is hidden from readers. Note that propertyValue
            // must not be null here.
            return propertyValue.replace("<br/>", "");
        }
    }

    public static class NavDisplayStyle extends BasicStringProperty {

        public NavDisplayStyle(Component compObj) {
            super("PROPERTY_Nav_Display_Style", compObj, ComponentConstants.STYLE_SET, true);
        }
        
        @Override
        public void initialPropertyItem(Class valueType) {
            this.setValue("propertyEditor", NavDisplayStyleEditor.class);
            this.setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, String val) {
            
           // Only "1" maps to true, and any other string gives false. For example, "1" yields
           // updateNavDisplayStyle("id","true"), and "0" yields "false".
           boolean menuOnRight = val.equals("1");
            String template = "editJs.updateNavDisplayStyle(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, menuOnRight);
            return js_api;
        }

    }

}
