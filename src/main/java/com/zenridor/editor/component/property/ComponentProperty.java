/*
 * Base class for every editable property of an editor component, built on FeatureDescriptor. Its
 * display name and editor attributes (propertyEditor, canEdit, canEditAsText) are stored as named
 * descriptor values. Subclasses hold the typed value in propertyValue, decide in setValue when to
 * call fire, and translate values into a script call and to and from an XML string. Listeners are
 * held weakly and notified from a snapshot of the list, and each event carries this property as
 * its source. The full constructor sets the key, the localized display name, the owner and the
 * flags, then calls the overridable initialPropertyItem as its last step.
 */
package com.zenridor.editor.component.property;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.property.model.ImageObj;

import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.openide.util.WeakListeners;

public abstract class ComponentProperty<T> extends FeatureDescriptor {

    /**
     * Synchronized so listeners can be added, removed and copied from several threads; the entries
     * are weak wrappers, not the listeners themselves.
     */
    private List listeners = Collections.synchronizedList(new LinkedList());
    /**
     * The weak wrapper made for each added listener, keyed weakly by the listener, so that
     * removeListener can find the very wrapper it registered.
     */
    private Map wrappers = Collections.synchronizedMap(new WeakHashMap());
    /*
     * PROPERTY_VALUE 属性值
     * */
    protected T propertyValue;
    protected String propertyGroup;
    /**
     * Starts as an empty string rather than null, so the first setFileUrl call with a different
     * path fires an event.
     */
    protected String filePath = "";
    protected final String FILEPATH = "img/";
    /**
     * Raw key given to the constructor, such as PROPERTY_BorderColor, while propertyName holds its
     * localized display text.
     */
    private String id;
    protected String propertyName;
    protected Component component;
    protected Boolean enabled = true;
    protected Class valueClassType;
    protected T propertyDefaultValue;
    protected Boolean visible = true;
    /**
     * Script method text read by getCustomizeJSMethod; it stays empty until setJsMethod is called.
     */
    protected String jsMethod = "";
    /**
     * When false, the next change runs no script; the scene reads it, skips the script and sets it
     * back to true.
     */
    protected boolean isExecuteJs = true;

    public abstract String getJSInterface(String wgtID, T newVal);

    public abstract String getXmlValueFromPropertyValue();

    public abstract T getPropertyValueFromXmlString(String xmlValue);

    /**
     * Implementations store val and choose when to call fire, for example only when a non-null old
     * value differs.
     */
    public abstract void setValue(T val);

    public void setDefaultValue(T val) {
        this.propertyDefaultValue = val;
    }

    /**
     * Constructs a new ComponentProperty.
     */
    public ComponentProperty() {
    }

    /**
     *
     * Constructs a new ComponentProperty.
     * @param propName the property name
     * @param compObj the component object
     * @param valueType the value type
     * @param groupKey a property group
     * @param isEnable a property is enabled
     * @param defaultValue the default value of property
     * @param isVisible a property is visible
     */
    public ComponentProperty(String propName, Component compObj, Class valueType,
                             String groupKey, boolean isEnable, T defaultValue, boolean isVisible) {
        // Order matters: propertyName must be set before initialPropertyItem runs, because
        // overrides pass it to setName; overrides run before any subclass constructor body, so
        // they can rely only on fields set here.
        setId(propName);    //key名称
        this.propertyName = getCompNodeName(propName);  //显示的名称
        this.component = compObj;
        this.propertyGroup = groupKey;
        this.valueClassType = valueType;
        this.propertyDefaultValue = defaultValue;
        this.enabled = isEnable;
        this.visible = isVisible;
        initialPropertyItem(valueType);
    }

    public ComponentProperty(String propName, Component compObj, Class valueType, String groupKey, boolean isEnable) {
        this(propName, compObj, valueType, groupKey, isEnable, null, true);
    }

    public ComponentProperty(String propName, Component compObj, Class valueType, String groupKey, boolean isEnable, boolean isVisible) {
        this(propName, compObj, valueType, groupKey, isEnable, null, isVisible);
    }

    /**
     * The default only publishes the display name; subclasses override it to also attach a
     * property editor.
     */
    public void initialPropertyItem(Class valueType) {
        setName(propertyName);
    }

    public String getPropertyGroup() {
        return propertyGroup;
    }

    public void setPropertyGroup(String propertyGroup) {
        this.propertyGroup = propertyGroup;
    }

    public Class getValueClassType() {
        return valueClassType;
    }

    /**
     *
     * Set a image resource for the editor component.
     * @param fileUrl the file url
     */
    public void setFileUrl(String fileUrl) {
        String oldPath = this.filePath;
        this.filePath = fileUrl;
        // A null old path suppresses the event; otherwise a real change fires with both paths
        // wrapped in ImageObj values.
        if (oldPath != null && !oldPath.equals(filePath)) {
            fire(propertyName, new ImageObj(oldPath), new ImageObj(fileUrl));
        }
    }

    /**
     *
     * Get a file url.
     * @return The file url
     */
    public String getFileUrl() {
        return this.filePath;
    }

    /**
     * Disable a property.
     */
    public void disablePropertySheet() {
        // Turns off both text editing and editing as a whole, then calls setName again after the
        // attribute changes.
        this.enabled = false;
        setValue("canEditAsText", false);
        setValue("canEdit", false);
        setName(propertyName);
    }

    /**
     * Enable a property.
     */
    public void enablePropertySheet() {
        // Re-enabling leaves text editing off; enableEditAsText is the call that also allows typed
        // input.
        disableEditAsText();
    }

    /**
     * Enable a property but disable editing it as text.
     */
    public void disableEditAsText() {
        this.enabled = true;
        setValue("canEditAsText", false);
        setValue("canEdit", true);
        setName(propertyName);
    }

    /**
     * Enable a property and editing it as text.
     */
    public void enableEditAsText() {
        this.enabled = true;
        setValue("canEditAsText", true);
        setValue("canEdit", true);
        setName(propertyName);
    }

    /**
     * Get a property value.
     * @return The property value
     */
    public T getValue() {
        return propertyValue;
    }

    /**
     * Check a property is enabled.
     *
     * @return Is true if property is enable
     */
    public Boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Get a property default value.
     * @return The property default value
     */
    public T getDefaultValue() {
        return this.propertyDefaultValue;
    }

    /**
     * Get a name of component.
     * @return The component name
     */
    public String getComponentName() {
        return component.getName();
    }

    /**
     * Get the localized display name of a key.
     *
     * @param key
     * @return content of specific key
     */
    public final String getCompNodeName(String key) {
        // Looks up i18n plus the key, falling back to the key itself, so an untranslated
        // PROPERTY_NoFill displays as PROPERTY_NoFill.
        return LWEI18N.getInstance().getProperty("i18n." + key, key);
    }

    /**
     * Add PropertyChangeListener.
     *
     * @param pcl
     */
    public void addListener(PropertyChangeListener pcl) {
        // WeakListeners holds pcl weakly, so the caller must keep its own reference, or the
        // listener may be collected and stop receiving events.
        PropertyChangeListener weak = WeakListeners.propertyChange(pcl, this);
        wrappers.put(pcl, weak);
        listeners.add(weak);
    }

    /**
     * Remove PropertyChangeListener.
     *
     * @param pcl
     */
    public void removeListener(PropertyChangeListener pcl) {
        listeners.remove(wrappers.remove(pcl));
    }

    /**
     * Remove a listener as registered, e.g. the weak wrapper that WeakListeners removes once its
     * target is collected.
     *
     * @param pcl
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        listeners.remove(pcl);
    }

    public void setIsExecuteJs(boolean isExecuteJs) {
        this.isExecuteJs = isExecuteJs;
    }

    public boolean getIsExecuteJs() {
        return isExecuteJs;
    }

    /**
     * Fire property change.
     *
     * @param propertyName
     * @param old
     * @param nue
     */
    protected void fire(String propertyName, Object old, Object nue) {
        // The listeners are copied into an array first, so a listener that adds or removes
        // listeners during dispatch does not disturb this loop; no equality check is made, so
        // equal old and new values still reach every listener.
        PropertyChangeListener[] pcls = (PropertyChangeListener[]) listeners.toArray(new PropertyChangeListener[0]);
        for (int i = 0; i < pcls.length; i++) {
            pcls[i].propertyChange(new PropertyChangeEvent(this, propertyName, old, nue));
        }
    }

    /**
     * Get an id of property.
     * @return The property id
     */
    public String getId() {
        return id;
    }

    /**
     * Set an id of property.
     *@param  id the id of property
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * Get a visibility of a property.
     *
     * @return is true if property is visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     *
     * Set a visibility of a property
     *
     * @param isVisible is true if property is visible
     */
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    /**
     * Get an object of component.
     *
     * @return an object of component
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Set an object of component.
     *
     * @param component the object of component
     */
    public void setComponent(Component component) {
        this.component = component;
    }

    /**
     * Get an interface of script method.
     *
     * @return a string of interface
     */
    public String getJsMethod() {
        return jsMethod;
    }

    /**
     * Set an interface of script method.
     *
     * @param jsMethod the string of interface
     */
    public void setJsMethod(String jsMethod) {
        this.jsMethod = jsMethod;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Get an interface of customized script method.
     *
     * @return a string of customized interface
     */
    protected String getCustomizeJSMethod(String wgtID, Map<String, String> paraMap) {
        String js = getJsMethod();
        // Keeps the text after the last slash and before the first parenthesis, so jsMethod must
        // contain a ( after its last slash: scripts/loginJS.update(a) yields loginJS.update, and
        // the result reads loginJS.update('w1','{"newValue":"1"}').
        js = js.substring(js.lastIndexOf("/") + 1, js.indexOf("("));
        // Gson writes the parameter map as a JSON object, which is placed inside single quotes as
        // the second argument.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paraMap);
        return js + "('" + wgtID + "','" + json + "')";
    }

}
