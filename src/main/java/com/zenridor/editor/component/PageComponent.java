/*
 * The page a scene is built on: it sets a 1024 by 768 default size, takes its template name from
 * its class name and keeps a background image reference. Unlike the other components it parses its
 * template only once. getHtmlStr fills in the width and height only while the cache still holds
 * the "null" text left by the Component constructor, so later size changes leave the cached markup
 * as it was.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.XmlPropertyHander;
import com.zenridor.editor.component.property.editor.FilePropertyEdit;
import com.zenridor.editor.component.property.model.ImageObj;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * The page itself: the first widget of a scene, with an optional background image.
 */
public class PageComponent extends Component {

    private static String COMPONENT_KEY = "Page";

    protected ComponentProperty image = new BackgroundImage(this);

    public PageComponent() {
        super(COMPONENT_KEY);
        resizeAble = true;
        // A page's template is named after its class: page.html, navPage.html.
        String kind = getClass().getSimpleName().replace("Component", "");
        // getClass() is the runtime class, so a subclass gets its own template. "Component" is
        // removed wherever it appears in the name, and then only the first letter is lower-cased.
        TemplateFile = Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + ".html";
        // Replaces the base 100 by 100 size before any template is parsed, so the first fragment
        // uses 1024 and 768.
        getSize().setValue(new Dimension(1024, 768));
        // No background image: an empty file name.
        image.setValue(new ImageObj("", "", "", ""));
        image.setDefaultValue(new ImageObj("", "", "", ""));
        properties.put(image.getId(), image);
    }

    @Override
    public HashMap<String, String> getHtmlStr() {
        if (htmlStr.getValue().get("html").equals("null")) {
            Dimension d = getSize().getValue();
            htmlStr.setValue(parseTemplate(new Object[]{d.width, d.height}));
        }
        return htmlStr.getValue();
    }

    @Override
    public Component createNewInstance() {
        return new PageComponent();
    }

    /**
     * The page background, a file under the project's img/ folder.
     */
    public static class BackgroundImage extends ComponentProperty<ImageObj> {

        public BackgroundImage(Component comp) {
            super(ComponentConstants.PROPERTY_PAGE_BG_IMAGE, comp, ImageObj.class, ComponentConstants.STYLE_SET, true);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            // Edits the value through FilePropertyEdit with img/ as its path setting, and turns
            // off editing it as typed text.
            setValue("propertyEditor", FilePropertyEdit.class);
            setValue(FilePropertyEdit.FILEPATH, "img/");
            disableEditAsText();
            setName(propertyName);
        }

        @Override
        public void setValue(ImageObj val) {
            // A null image is ignored and the previous value stays.
            if (null != val) {
                this.propertyValue = val;
                // setFileUrl fires the change with the old and new urls.
                this.setFileUrl(val.getRealPath().isEmpty() ? "" : "img/" + val.getRealPath());
            }
        }

        @Override
        public String getJSInterface(String wgtID, ImageObj newVal) {
            // The script uses the url stored by setValue rather than newVal.
            return MessageFormat.format("editJs.updatePageBgImage(\"{0}\",\"{1}\")", wgtID, getFileUrl());
        }

        @Override
        public String getXmlValueFromPropertyValue() {
            // Written as four values in the order copy, real, default and tree path; the reader
            // below expects the same order.
            return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().getCopyPath(), getValue().getRealPath(),
                    getValue().getDefaultPath(), getValue().getTreePath());
        }

        @Override
        public ImageObj getPropertyValueFromXmlString(String xmlValue) {
            String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
            // Missing or short data yields an empty image, the same value as no background.
            if (null == arr || arr.length < 4) {
                return new ImageObj("", "", "", "");
            }
            return new ImageObj(arr[0], arr[1], arr[2], arr[3]);
        }
    }
}
