/*
 * Holds what every page component shares: an insertion-ordered map of property objects, an id
 * taken from a process-wide counter, size and location, and a cached HTML fragment. Subclass
 * constructors run super first, then set TemplateFile and put their own properties, so the six
 * base properties come before theirs. Each subclass's getHtmlStr gathers argument values and calls
 * parseTemplate, which reads the file, replaces numbered placeholders and returns the map the
 * subclass stores in htmlStr. Listeners arrive through addPropertyListener and through the
 * overriding put, so a property gets them whether it is added before or after the listener.
 */
package com.zenridor.editor.component;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenridor.common.LWECommonUtils;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.EditScene;
import com.zenridor.editor.component.property.BasicIntegerProperty;
import com.zenridor.editor.component.property.BasicStringProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LocationProperty;
import com.zenridor.editor.component.property.SizeProperty;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of every page component: its properties (kept in insertion order, the order of the
 * property sheet), its HTML template under etc/templates and the fragment made from it.
 */
public abstract class Component {

    /**
     * Shared by all instances and thread-safe: the first component created gets id "1", the next
     * "2", until setId overwrites one.
     */
    private static final AtomicInteger ID_SEQUENCE = new AtomicInteger();
    /**
     * Matches only braces around decimal digits, such as {0} or {12}; braces around anything else
     * pass through unchanged.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    /**
     * Listeners given to addPropertyListener; a property put into the map later gets them too.
     */
    private final List<PropertyChangeListener> propertyListeners = new ArrayList<PropertyChangeListener>();

    protected Map<String, ComponentProperty> properties = new LinkedHashMap<String, ComponentProperty>() {
        @Override
        public ComponentProperty put(String key, ComponentProperty value) {
            // propertyListeners is declared above this map and every put runs in a constructor
            // after field initialisation, so the list exists here. The identity check means
            // putting the same object again does not attach the listeners a second time, while a
            // different object under an existing key gets all of them.
            if (value != null && get(key) != value) {
                for (PropertyChangeListener l : propertyListeners) {
                    value.addListener(l);
                }
            }
            return super.put(key, value);
        }
    };

    protected BasicStringProperty id = new BasicStringProperty(ComponentConstants.PROPERTY_COMPONENT_ID, this,
            ComponentConstants.BASIC_SET, false);

    protected BasicStringProperty nameProp = new BasicStringProperty(ComponentConstants.PROPERTY_NAME, this,
            ComponentConstants.BASIC_SET, true);

    protected BasicIntegerProperty zIndex = new BasicIntegerProperty(ComponentConstants.PROPERTY_ZINDEX, this,
            ComponentConstants.LAYOUT_SET, true) {
        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            // MessageFormat would format a bare Integer with locale grouping, so 1200 could become
            // "1,200"; appending "" passes the plain string "1200".
            return MessageFormat.format("editJs.updateZIndex(\"{0}\",\"{1}\")", wgtID, newVal + "");
        }
    };

    protected BasicIntegerProperty degree = new BasicIntegerProperty(ComponentConstants.PROPERTY_DEGREE, this,
            ComponentConstants.LAYOUT_SET, true) {
        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            // Same string conversion as for the z-index, so a large value is not grouped.
            return MessageFormat.format("editJs.updateDegree(\"{0}\",\"{1}\")", wgtID, newVal + "");
        }
    };

    /**
     * The cached fragment: "html" holds the literal text "null" until the template is parsed.
     */
    protected ComponentProperty<HashMap<String, String>> htmlStr = new HtmlStrProperty(this);

    /**
     * The widget's resize limits; not on the sheet.
     */
    protected ComponentProperty<Dimension> minSize = new SizeProperty(this);
    protected ComponentProperty<Dimension> maxSize = new SizeProperty(this);

    private final SizeProperty size = new SizeProperty(this);
    private final LocationProperty location = new LocationProperty(this);

    /**
     * Only the file name; getTemplate joins it to the templates folder. Subclasses set it after
     * super returns, so it is null while this constructor runs.
     */
    protected String TemplateFile;
    protected String iconFileName;
    /**
     * False unless a subclass constructor sets it.
     */
    protected boolean resizeAble;
    /**
     * Markup handed to a template as its first argument by CustomizedComponent and
     * PushButtonComponent; no built-in template reads it.
     */
    protected String htmlTemplate;

    public Component(String name) {
        // The counter is incremented before it is read, so ids start at 1.
        id.setValue(String.valueOf(ID_SEQUENCE.incrementAndGet()));
        id.disablePropertySheet();
        nameProp.setValue(name);
        // Both start at 0 and stay in the property map but are hidden from the sheet.
        zIndex.setValue(0);
        zIndex.setVisible(false);
        degree.setValue(0);
        degree.setVisible(false);
        // A 100 by 100 default at the origin. Subclasses overwrite the size after this
        // constructor, for example TextComponent sets 100 by 40.
        size.setValue(new Dimension(100, 100));
        location.setValue(new Point(0, 0));
        // The resize limits get their ids here but are not put into the map, so getProperty and
        // the registered listeners do not see them.
        minSize.setId(ComponentConstants.PROPERTY_MIN_SIZE);
        maxSize.setId(ComponentConstants.PROPERTY_MAX_SIZE);
        minSize.setValue(new Dimension(ComponentConstants.MIN_DIMENSION_WIDTH, ComponentConstants.MIN_DIMENSION_HEIGHT));
        maxSize.setValue(new Dimension(ComponentConstants.MAX_DIMENSION_WIDTH, ComponentConstants.MAX_DIMENSION_HEIGHT));
        // PageComponent parses its template only while this "null" text is still in the cache.
        HashMap<String, String> html = new HashMap<String, String>();
        html.put("html", "null");
        htmlStr.setValue(html);

        // Putting the base properties first fixes their place at the top of the sheet order.
        properties.put(id.getId(), id);
        properties.put(nameProp.getId(), nameProp);
        properties.put(location.getId(), location);
        properties.put(size.getId(), size);
        properties.put(zIndex.getId(), zIndex);
        properties.put(degree.getId(), degree);
    }

    public abstract Component createNewInstance();

    public abstract HashMap<String, String> getHtmlStr();

    /**
     * The fragment's markup.
     */
    public String getHtml() {
        // Goes through the subclass's getHtmlStr, so text, link and shape components reparse their
        // template on every call.
        return getHtmlStr().get("html");
    }

    protected File getTemplate() {
        // The etc path is joined directly to "templates", so the path is only right when
        // getEtcPath ends with a separator.
        return new File(LWECommonUtils.getEtcPath() + "templates" + File.separator + TemplateFile);
    }

    /**
     * Fills the positional placeholders {0}, {1}... of the template with String.valueOf of the
     * arguments; the map holds the markup under "html" and the component id under "id".
     */
    protected HashMap<String, String> parseTemplate(Object[] args) {
        String template;
        try {
            // The whole file is read as UTF-8 on every call. A missing or unreadable file surfaces
            // as UncheckedIOException, which getHtmlStr and getHtml then throw as well.
            template = new String(Files.readAllBytes(getTemplate().toPath()), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer html = new StringBuffer();
        // A placeholder index past the end of args throws ArrayIndexOutOfBoundsException, so the
        // no-argument overload suits only templates without placeholders. A null argument is
        // written as the text "null".
        while (m.find()) {
            String value = String.valueOf(args[Integer.parseInt(m.group(1))]);
            // quoteReplacement keeps a $ or a backslash in a value, such as one inside a URL, as
            // literal text instead of a group reference.
            m.appendReplacement(html, Matcher.quoteReplacement(value));
        }
        m.appendTail(html);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", getId());
        map.put("html", html.toString());
        return map;
    }

    protected HashMap<String, String> parseTemplate() {
        return parseTemplate(new Object[0]);
    }

    public String getId() {
        return id.getValue();
    }

    public void setId(String id) {
        this.id.setValue(id);
    }

    public String getName() {
        return nameProp.getValue();
    }

    public SizeProperty getSize() {
        return size;
    }

    public LocationProperty getLocation() {
        return location;
    }

    public ComponentProperty<Integer> getZIndex() {
        return zIndex;
    }

    public ComponentProperty<Integer> getDegree() {
        return degree;
    }

    public Dimension getComponentMinSize() {
        return minSize.getValue();
    }

    public Dimension getComponentMaxSize() {
        return maxSize.getValue();
    }

    /**
     * The no-fill flag, or null when the component has none.
     */
    public ComponentProperty<Boolean> getNoFill() {
        return getProperty(ComponentConstants.PROPERTY_NOFILL);
    }

    /**
     * The border width, or null when the component has none.
     */
    public ComponentProperty<Integer> getBorderWidth() {
        return getProperty(ComponentConstants.PROPERTY_BORDER_WIDTH);
    }

    public Map<String, ComponentProperty> getProperties() {
        return properties;
    }

    /**
     * The property with this id, or null.
     */
    public ComponentProperty getProperty(String id) {
        return properties.get(id);
    }

    /**
     * Registers the listener on every property, and on any property put later.
     */
    public void addPropertyListener(PropertyChangeListener listener) {
        // The listener is stored first, then attached to each property already in the map. Calling
        // this twice with the same listener stores it twice in the list.
        propertyListeners.add(listener);
        for (ComponentProperty p : properties.values()) {
            p.addListener(listener);
        }
    }

    public String GetHelpID() {
        // Help ids follow the current name value; a text component gives "Component.Text".
        return "Component." + getName();
    }

    /**
     * Components go onto ordinary edit pages.
     */
    public boolean isAllowedToPaste(BasicScene scene) {
        // Only EditScene instances accept a paste; other BasicScene kinds refuse it unless a
        // subclass overrides this.
        return scene instanceof EditScene;
    }

    public boolean isResizeAble() {
        return resizeAble;
    }

    public void setResizeAble(boolean resizeAble) {
        this.resizeAble = resizeAble;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    /**
     * Saved as JSON: a map such as {"id":"3","html":"<div/>"} is written as that text and read
     * back into a HashMap.
     */
    private static class HtmlStrProperty extends ComponentProperty<HashMap<String, String>> {

        HtmlStrProperty(Component comp) {
            super(ComponentConstants.PROPERTY_HTML_STR, comp, HashMap.class, ComponentConstants.BASIC_SET, false, false);
        }

        /**
         * Only caches: the fragment is regenerated from property changes, so it fires nothing.
         */
        @Override
        public void setValue(HashMap<String, String> val) {
            propertyValue = val;
        }

        @Override
        public String getJSInterface(String wgtID, HashMap<String, String> newVal) {
            // Returns no script, so a change to the fragment sends nothing to the page.
            return "";
        }

        @Override
        public String getXmlValueFromPropertyValue() {
            return new Gson().toJson(propertyValue);
        }

        @Override
        public HashMap<String, String> getPropertyValueFromXmlString(String xmlValue) {
            // The TypeToken keeps the String value type, so Gson builds a HashMap<String,String>
            // and not a map of arbitrary objects.
            return new Gson().fromJson(xmlValue, new TypeToken<HashMap<String, String>>() { }.getType());
        }
    }
}
