/*
 * Defines an on/off switch component shown with images and text, built on DigitalComponent. The
 * constructor creates its on/off image and text properties, a mode property and text-style
 * properties, sets their values and defaults, and registers them by id in the inherited properties
 * map so they appear in the node's sheet. The component starts at 100x100, can be resized and uses
 * the "customized.html" template. HTML is generated lazily from the template using the current
 * size, in-place editing targets the off text, and missing image files are reset to their
 * defaults.
 */
package com.zenridor.editor.component;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.property.AnimationProperty;
import com.zenridor.editor.component.property.BasicStringProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.PropertyUtils;
import com.zenridor.editor.component.property.TextStyleProperty;
import com.zenridor.editor.component.property.model.ImageObj;

import java.awt.Dimension;
import java.util.HashMap;

public class CustomizedComponent extends DigitalComponent implements IInplaceEditorComponent, IComponentWithImages {

  /**
   * Serves as the default component name and as the value and default of nameProp.
   */
  private static String COMPONENT_KEY = "SwitchButton";
  private AnimationProperty.OnImage onImage;
  private AnimationProperty.OffImage offImage;
  private AnimationProperty.OnText onText;
  private AnimationProperty.OffText offText;
  private LogoBindingProperty.Mode mode;
  private TextStyleProperty.TextAlgin textAlgin;
  private TextStyleProperty.TextColor textColor;
  private TextStyleProperty.FontStyle fontStyle;

  public CustomizedComponent() {
    this(COMPONENT_KEY);
  }

  public CustomizedComponent(String name) {
    super(name);
    onImage = new AnimationProperty.OnImage(this);
    offImage = new AnimationProperty.OffImage(this);
    onText = new AnimationProperty.OnText(this);
    offText = new AnimationProperty.OffText(this);
    mode = new LogoBindingProperty.Mode(this,true);
    textAlgin = new TextStyleProperty.TextAlgin(this);
    textColor = new TextStyleProperty.TextColor(this);
    fontStyle = new TextStyleProperty.FontStyle(this);

    getSize().setValue(new Dimension(100, 100));
    resizeAble = true;

    // Value and default come from the same i18n key with "ON"/"OFF" as fallbacks, so restoring the
    // default gives back the starting text.
    onText.setValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.On", "ON"));
    onText.setDefaultValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.On", "ON"));
    offText.setValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.Off", "OFF"));
    offText.setDefaultValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.Off", "OFF"));
    TemplateFile = "customized.html";
    iconFileName = "CustomizedComponent";
    nameProp.setValue(COMPONENT_KEY);
    nameProp.setDefaultValue(COMPONENT_KEY);

    onImage.setValue(ImageObj.createDefaultImage("Default.png"));
    onImage.setDefaultValue(ImageObj.createDefaultImage("Default.png"));
    offImage.setValue(ImageObj.createDefaultImage("Default.png"));
    offImage.setDefaultValue(ImageObj.createDefaultImage("Default.png"));
    // Only the default is set here; the value stays whatever the Mode constructor set.
    mode.setDefaultValue(false);
    // Properties enter the inherited map keyed by id; the sheet and the image check only see
    // properties registered here.
    properties.put(onImage.getId(), onImage);
    properties.put(offImage.getId(), offImage);
    properties.put(onText.getId(), onText);
    properties.put(offText.getId(), offText);
    properties.put(mode.getId(), mode);
    properties.put(fontStyle.getId(), fontStyle);
    properties.put(textColor.getId(), textColor);
    properties.put(textAlgin.getId(), textAlgin);

    // Hiding accessMode and length makes the sheet skip them.
    this.accessMode.setVisible(false);
    this.length.setVisible(false);
  }

  @Override
  public HashMap<String, String> getHtmlStr() {
    // Regenerates only when the "html" entry is missing or is the literal string "null"; otherwise
    // the cached map is returned. The template gets the width and height minus 18, e.g. 100x100
    // gives 82 and 82.
    if (null == htmlStr.getValue().get("html") || htmlStr.getValue().get("html").equals("null")) {
      Object[] replaceArgs = {htmlTemplate,getSize().getValue().width - 18, getSize().getValue().height - 18};
      htmlStr.setValue(parseTemplate(replaceArgs));
    }
    return htmlStr.getValue();
  }

  @Override
  public Component createNewInstance() {
    // The copy always uses the default key as its name, whatever name this instance was given.
    Component newInstance = new CustomizedComponent();
    return newInstance;
  }

  @Override
  public BasicStringProperty getInplaceTextProperty() {
    return offText;
  }

  @Override
  public String GetHelpID() {
    return "Component.DigitalValue";
  }

  @Override
  public void checkReferencedImageFileIsExist() {
    // Each image property is checked on its own, so a missing on-image does not reset the
    // off-image.
    PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(this.getProperty(onImage.getId()));
    PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(this.getProperty(offImage.getId()));
  }
}
