/*
 * Turns a customized component's XML descriptor into a TCustomizeComponentObj through DOM, then
 * picks the component class from the root's type attribute. readComponentObj reads the name,
 * display name, group, HTML file name and size, optional lists of script and style files, and
 * every property element in document order. Required parts are read without checks, so a missing
 * element or a non-numeric size attribute fails with an unchecked exception instead of falling
 * back to a default.
 */
package com.zenridor.editor.component.customize;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a customized component descriptor (see customizeComponent.xsd) and builds the component
 * its type attribute names.
 */
public class CustomizeComponentReader {

    /**
     * The descriptor is expected to be valid; a file that cannot be read or parsed throws
     * IllegalArgumentException.
     */
    public static BasicCustomizeComponent parseCustomizeComponent(String xmlFilePath) {
        TCustomizeComponentObj tCompObj = readComponentObj(new File(xmlFilePath));
        // Only the exact strings "analog" and "digital" choose a subclass; any other value builds
        // a BasicCustomizeComponent.
        if ("analog".equals(tCompObj.type)) {
            return new AnalogCustomizeComponent(xmlFilePath, tCompObj);
        } else if ("digital".equals(tCompObj.type)) {
            return new DigitalCustomizeComponent(xmlFilePath, tCompObj);
        }
        return new BasicCustomizeComponent(xmlFilePath, tCompObj);
    }

    static TCustomizeComponentObj readComponentObj(File xmlFile) {
        Element root;
        try {
            // A default DocumentBuilderFactory is neither namespace-aware nor validating, so tag
            // names are matched literally and the schema is not checked.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            // The file path becomes the message and the parser's exception the cause.
            throw new IllegalArgumentException(xmlFile.getPath(), ex);
        }
        TCustomizeComponentObj obj = new TCustomizeComponentObj();
        if (root.hasAttribute("type")) {
            obj.type = root.getAttribute("type");
        }
        obj.name = text(root, "name");
        obj.displayName = text(root, "displayName");
        obj.group = text(root, "group");
        obj.htmlFileName = text(root, "htmlFileName");

        // Only the first size element is read. width, height, min and max are required integers:
        // "120" parses, while "120px" or an absent attribute ("") throws NumberFormatException.
        Element size = (Element) root.getElementsByTagName("size").item(0);
        obj.size = new TCustomizeSizeObj();
        obj.size.width = Integer.parseInt(size.getAttribute("width"));
        obj.size.height = Integer.parseInt(size.getAttribute("height"));
        obj.size.min = Integer.parseInt(size.getAttribute("min"));
        obj.size.max = Integer.parseInt(size.getAttribute("max"));
        // Optional: attr leaves it null when absent, whereas getAttribute would give "".
        obj.size.jsMethod = attr(size, "jsMethod");

        readFiles(root, "jsFiles", obj.jsFiles);
        readFiles(root, "cssFiles", obj.cssFiles);

        // getElementsByTagName searches the whole tree, so property elements at any depth are
        // collected, in document order.
        NodeList props = root.getElementsByTagName("property");
        for (int i = 0; i < props.getLength(); i++) {
            Element p = (Element) props.item(i);
            TCustomizePropertyObj prop = new TCustomizePropertyObj();
            // class and id are read with getAttribute, so an absent one becomes "" rather than
            // null.
            prop.className = p.getAttribute("class");
            prop.id = p.getAttribute("id");
            prop.group = attr(p, "group");
            prop.value = attr(p, "value");
            prop.jsMethod = attr(p, "jsMethod");
            prop.editor = attr(p, "editor");
            // Only "true" or "1" count as visible; any other present value gives false, and an
            // absent attribute leaves the field at its default.
            if (p.hasAttribute("visiable")) {
                String visiable = p.getAttribute("visiable");
                prop.visiable = "true".equals(visiable) || "1".equals(visiable);
            }
            obj.properties.add(prop);
        }
        return obj;
    }

    private static String text(Element parent, String tag) {
        // Uses the first element with this tag anywhere below parent; trim drops the whitespace
        // and line breaks of pretty-printed XML.
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /**
     * Only the first list element is read, and its file children are appended trimmed to files.
     * Without a list element, files is left unchanged.
     */
    private static void readFiles(Element root, String tag, List<String> files) {
        NodeList lists = root.getElementsByTagName(tag);
        if (lists.getLength() == 0) {
            return;
        }
        NodeList entries = ((Element) lists.item(0)).getElementsByTagName("file");
        for (int i = 0; i < entries.getLength(); i++) {
            files.add(entries.item(i).getTextContent().trim());
        }
    }
}
