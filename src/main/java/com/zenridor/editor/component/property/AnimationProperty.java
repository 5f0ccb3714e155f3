/*
 * Property objects for the editor's animation group. Each one validates an edited value, keeps it
 * consistent with related properties on the same component, and builds a JavaScript call string
 * that pushes the change to the editor-side script object editJs. The min and max properties parse
 * decimal text, clamp it to configurable bounds, reject a max that is not above the sibling min
 * (and the reverse), format it to the component's decimal places, and fire a change event only
 * when the formatted text differs. Image properties wrap an ImageObj, derive a file URL under
 * "img/", and convert to and from XML through XmlPropertyHander. Text properties map newlines to
 * "<br/>" and back.
 */
package com.zenridor.editor.component.property;

import com.zenridor.common.NumberUtil;
import com.zenridor.editor.component.AnalogBarComponent;
import com.zenridor.editor.component.AnalogComponent;
import com.zenridor.editor.component.AnalogSliderComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;
import com.zenridor.editor.component.property.editor.FilePropertyEdit;
import com.zenridor.editor.component.property.model.ImageObj;

import java.awt.Color;
import java.text.MessageFormat;

/**
 * Properties of the animation group: analog value ranges, colors, images and texts.
 */
public class AnimationProperty {
	/**
	 * Every nested property passes this key to its superclass. The field is public, static and not
	 * final, so reassigning it changes the group only for properties constructed afterwards.
	 */
	public static String groupKey = ComponentConstants.ANIMATION_SET;

	public static class ForeColorProperty extends BasicColorProperty {
		public ForeColorProperty(Component compObj) {
			super("PROPERTY_ANALOG_VAL_BAR_COLOR", compObj, Color.class, groupKey);
			// The two-argument setValue stores the editor class under the "propertyEditor" key,
			// while the one-argument call on the next line sets the default color value.
			setValue("propertyEditor", ColorPropertyEditor.class);
			setValue(Color.red);
		}

		@Override
		public String getJSInterface(String wgtID, Color newVal) {
			// MessageFormat puts the widget id into {0} and the RGB text from
			// Utils.Color2RGBString into {1}. The result is a single editJs call string.
			String template = "editJs.updateAnalogValBarColor(\"{0}\",\"{1}\")";
			String jsAPI = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
			return jsAPI;
		}
	}

	/**
	 * Background color
	 */
	public static class AnalogBgColorProperty extends BasicColorProperty {
		public AnalogBgColorProperty(Component compObj) {
			super("PROPERTY_AnalogBarBackgroundColor", compObj, Color.class, AnimationProperty.groupKey);
			setValue("propertyEditor", ColorPropertyEditor.class);
			setValue(Color.lightGray);
			// Replaces the display name with the node name for PROPERTY_backgroundColor, so the
			// label differs from the property's own key.
			setName(getCompNodeName("PROPERTY_backgroundColor"));
		}

		@Override
		public String getJSInterface(String wgtID, Color newVal) {
			String template = "editJs.updateAnalogBgColor(\"{0}\",\"{1}\")";
			String jsAPI = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
			return jsAPI;
		}
	}

	public static class MaxValueProperty extends BasicStringProperty {
		/**
		 * Bounds applied by setValue. They start at 0 to 65535 and change only through
		 * setMaximumMinimum.
		 */
		public double maximum = 65535;
		public double minimum = 0;

		public MaxValueProperty(Component compObj) {
			super("PROPERTY_ANALOG_MAX", compObj, AnimationProperty.groupKey, true);
			// Assigning the field directly skips setValue, so the default "1000" is neither
			// validated nor announced with an event.
			propertyValue = "1000";
			setDefaultValue("1000");
		}

		@Override
		public void setValue(String value) {
			// Text that NumberUtil.isDecimalNum rejects is ignored silently: the value stays
			// unchanged and no event fires.
			if (!NumberUtil.isDecimalNum(value))
				return;
			AnalogComponent analogComponent = (AnalogComponent) this.component;
			double val = Double.parseDouble(value);
			// Input above the maximum is clamped down, while input below the minimum is rejected
			// by the next check. With the default bounds, "70000" becomes 65535 and "-5" is
			// dropped.
			val = val > maximum ? maximum : val;
			if (val < minimum || val > maximum) {
				return;
			}

			// The previous text is kept only so that the event can report the old and new values.
			String oldVal = this.propertyValue;
			String decimalNum = "0";
			// The precision passed to NumberUtil.numberFormat comes from the slider's
			// decimal-places property. Any other component, or a slider without that property,
			// uses "0".
			if (analogComponent instanceof AnalogSliderComponent
					&& ((AnalogSliderComponent) analogComponent).getDecimalPalces() != null)
				decimalNum = (String) ((AnalogSliderComponent) analogComponent).getDecimalPalces().getValue();

			// The stored value is the formatted text, not the raw input, so later comparisons and
			// the sibling min check both parse this formatted form.
			String rounded = NumberUtil.numberFormat(val, decimalNum);
			// the maximum, once rounded (with 0 places 10.4 becomes 10), must stay above the current
			// minimum
			if ((null != analogComponent.getMinVal() && (Double.parseDouble(rounded) <= Double.parseDouble(analogComponent.getMinVal().getValue())))) {
				// Equality is also refused. If the min's text is "10", entering "10" here leaves
				// the max unchanged.
				return;
			}
			this.propertyValue = rounded;
			// An event fires only when the formatted text changes, so entering a value that
			// formats the same as before is silent. A null old value stores the new text without
			// firing.
			if (oldVal != null && (!oldVal.equals(this.propertyValue))) {
				this.fire(propertyName, oldVal, this.propertyValue);
			}
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			String template = "editJs.updateAnalogMaxVal(\"{0}\",\"{1}\")";
			String jsAPI = MessageFormat.format(template, wgtID, newVal);
			return jsAPI;
		}

		public void setMaximumMinimum(double maximum, double minimum) {
			this.maximum = maximum;
			// Unlike the other setMaximumMinimum methods here, a negative minimum is raised to 0.
			this.minimum = minimum < 0 ? 0 : minimum;
		}
	}

	public static class MinValueProperty extends BasicStringProperty {
		public double maximum = 65535;
		public double minimum = 0;

		/**
		 * The groupKey and editable arguments are not forwarded; the superclass always receives
		 * AnimationProperty.groupKey and true.
		 */
		public MinValueProperty(String propName, Component compObj, String groupKey, boolean editable) {
			super(propName, compObj, AnimationProperty.groupKey, true);
		}

		public MinValueProperty(Component compObj) {
			this("PROPERTY_ANALOG_MIN", compObj, AnimationProperty.groupKey, true);
			propertyValue = "0";
			setDefaultValue("0");
		}

		@Override
		public void setValue(String value) {
			if (!NumberUtil.isDecimalNum(value))
				return;
			AnalogComponent analogComponent = (AnalogComponent) this.component;
			double val = Double.parseDouble(value);
			// Mirror of the max rule: input below the minimum is raised to it, and input above the
			// maximum is rejected. With the minimum at 0, "-3" becomes 0 and is then compared
			// against the max.
			val = val < minimum ? minimum : val;

			if (val < minimum || val > maximum) {
				return;
			}
			String oldVal = this.propertyValue;

			String decimalNum = "0";
			if (analogComponent instanceof AnalogSliderComponent
					&& ((AnalogSliderComponent) analogComponent).getDecimalPalces() != null)
				decimalNum = (String) ((AnalogSliderComponent) analogComponent).getDecimalPalces().getValue();

			String rounded = NumberUtil.numberFormat(val, decimalNum);
			// the minimum, once rounded (with 0 places 9.6 becomes 10), must stay below the current
			// maximum
			if ((null != analogComponent.getMaxVal() && (Double.parseDouble(rounded) >= Double.parseDouble(analogComponent.getMaxVal().getValue())))) {
				// A value equal to the current max is refused, so min and max can never coincide.
				return;
			}
			this.propertyValue = rounded;

			// Same event rule as the max: fires only on a change of the formatted text, and never
			// when the old value is null.
			if (oldVal != null && (!oldVal.equals(this.propertyValue))) {
				this.fire(propertyName, oldVal, this.propertyValue);
			}
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			String template = "editJs.updateAnalogMinVal(\"{0}\",\"{1}\")";
			String jsAPI = MessageFormat.format(template, wgtID, newVal.toString());
			return jsAPI;
		}

		/**
		 * The minimum is stored unchanged here, so negative lower bounds are allowed for this
		 * property.
		 */
		public void setMaximumMinimum(double maximum, double minimum) {
			this.maximum = maximum;
			this.minimum = minimum;
		}
	}

	/**
	 * Bar variant of the max property. The component is always cast to AnalogBarComponent, its
	 * decimal places are read directly, and a sibling scale value is kept in step.
	 */
	public static class AnalogBarMaxValueProperty extends BasicStringProperty {
		private double maximum = 65535;
		private double minimum = 0;

		public AnalogBarMaxValueProperty(Component compObj) {
			super("PROPERTY_ANALOG_BAR_MAX", compObj, AnimationProperty.groupKey, true);
			propertyValue = "1000";
			setDefaultValue("1000");
		}

		@Override
		public void setValue(String value) {
			if (!NumberUtil.isDecimalNum(value))
				return;
			double val = Double.parseDouble(value);
			val = val > maximum ? maximum : val;
			if (val < minimum || val > maximum) {
				return;
			}
			String oldVal = this.propertyValue;
			String decimalNum = "0";
			// Decimal places are read whenever the bar has that property; otherwise "0" is used.
			if (((AnalogBarComponent) component).getDecimalPalces() != null)
				decimalNum = (String) ((AnalogBarComponent) component).getDecimalPalces().getValue();
			String rounded = NumberUtil.numberFormat(val, decimalNum);
			if ((null != ((AnalogBarComponent) component).getMinVal() && (Double.parseDouble(rounded) <= Double.parseDouble(((AnalogBarComponent) component)
					.getMinVal().getValue())))) {
				return;
			}
			this.propertyValue = rounded;

			// keep the scale within the new maximum
			if (null != ((AnalogBarComponent) component).getScaleVal()
					&& 0 != ((AnalogBarComponent) component).getScaleVal().getValue()) {
				// The new max is already stored, so the scale property's own setValue sees it when
				// it clamps. A scale of 0 or a missing scale skips this block. For example, max 50
				// with scale 100 gives 5; max 1000 with scale 20 gives 1000/20 = 50 > 10, so the
				// scale becomes 100; max 0 gives scale 1. This runs even when the max text did not
				// change.
				double scale = ((AnalogBarComponent) component).getScaleVal().getValue();
				if (val < scale) {
					double newScal = val / 10;
					scale = (newScal == 0) ? 1 : newScal;
				}
				if (val / scale > 10) {
					scale = val / 10;
				}
				((AnalogBarComponent) component).getScaleVal().setValue(scale);
			}
			if (oldVal != null && (!oldVal.equals(this.propertyValue))) {
				// The value-bar color property is refreshed before this property's own event, and
				// any scale event has already fired by now.
				refreshDynamicColorProperty();
				this.fire(propertyName, oldVal, this.propertyValue);
			}
		}

		/**
		 * Looks up the color property by key and does nothing when it is absent. When present, it
		 * is cast to DynamicColorProperty and asked to recompute from the other properties.
		 */
		private void refreshDynamicColorProperty() {
			ComponentProperty dynamicColorProperty = this.component
					.getProperty("PROPERTY_ANALOG_VAL_BAR_COLOR");
			if (dynamicColorProperty == null)
				return;
			((DynamicColorProperty) dynamicColorProperty).refreshFromOtherProperty();
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// editJs.setAnalogBarScale takes its arguments by position: the max goes second, and
			// the min and scale slots are passed as null.
			String template = "editJs.setAnalogBarScale(\"{0}\",\"{1}\",null,null)";
			String jsAPI = MessageFormat.format(template, wgtID, newVal.toString());
			return jsAPI;
		}

		public void setMaximumMinimum(double maximum, double minimum) {
			this.maximum = maximum;
			this.minimum = minimum;
		}
	}

	public static class AnalogBarMinValueProperty extends BasicStringProperty {
		private double maximum = 65535;
		private double minimum = 0;

		public AnalogBarMinValueProperty(Component compObj) {
			super("PROPERTY_ANALOG_BAR_MIN", compObj, AnimationProperty.groupKey, true);
			propertyValue = "0";
			setDefaultValue("0");
		}

		@Override
		public void setValue(String value) {
			if (!NumberUtil.isDecimalNum(value))
				return;
			double val = Double.parseDouble(value);

			// Same clamping and rejection as MinValueProperty, but the bounds can only be changed
			// through setMaximumMinimum.
			val = val < minimum ? minimum : val;
			if (val < minimum || val > maximum) {
				return;
			}
			String oldVal = this.propertyValue;
			String decimalNum = "0";
			if (((AnalogBarComponent) component).getDecimalPalces() != null)
				decimalNum = (String) ((AnalogBarComponent) component).getDecimalPalces().getValue();
			String rounded = NumberUtil.numberFormat(val, decimalNum);
			if ((null != ((AnalogBarComponent) component).getMaxVal() && (Double.parseDouble(rounded) >= Double
					.parseDouble(((AnalogBarComponent) component).getMaxVal().getValue())))) {
				return;
			}
			this.propertyValue = rounded;
			if (oldVal != null && (!oldVal.equals(this.propertyValue))) {
				refreshDynamicColorProperty();
				this.fire(propertyName, oldVal, this.propertyValue);
			}
		}

		private void refreshDynamicColorProperty() {
			ComponentProperty dynamicColorProperty = this.component
					.getProperty("PROPERTY_ANALOG_VAL_BAR_COLOR");
			if (dynamicColorProperty == null)
				return;
			((DynamicColorProperty) dynamicColorProperty).refreshFromOtherProperty();
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// The min goes in the third slot of setAnalogBarScale.
			String template = "editJs.setAnalogBarScale(\"{0}\",null,\"{1}\",null)";
			String jsAPI = MessageFormat.format(template, wgtID, newVal.toString());
			return jsAPI;
		}

		public void setMaximumMinimum(double maximum, double minimum) {
			this.maximum = maximum;
			this.minimum = minimum;
		}
	}

	/**
	 * The default 0 makes AnalogBarMaxValueProperty leave the scale alone until one is set.
	 */
	public static class AnalogBarScaleValueProperty extends BasicDoubleProperty {
		public AnalogBarScaleValueProperty(Component compObj) {
			super("PROPERTY_ANALOG_BAR_SCALE", compObj, AnimationProperty.groupKey, true);
			propertyValue = 0d;
		}

		@Override
		public void setValue(Double val) {
			if (val < 1) {
			}
			// The scale is clamped only when both max and min exist. The range is max minus min;
			// the scale may not exceed the range, and the range may span at most 200 steps. With
			// max 1000 and min 0, a scale of 5000 becomes 1000, and 2 becomes 1000/200 = 5.
			if ((null != ((AnalogBarComponent) component).getMaxVal() && null != ((AnalogBarComponent) component).getMinVal())) {
				double maxValue = Double.parseDouble(((AnalogBarComponent) component).getMaxVal().getValue())
						- Double.parseDouble(((AnalogBarComponent) component).getMinVal().getValue());
				if (val > maxValue) {
					val = maxValue;
				}
				// at most MAX_SCALE_COUNT scale steps over the range
				if (maxValue / val > AnalogBarComponent.MAX_SCALE_COUNT) {
					val = maxValue / AnalogBarComponent.MAX_SCALE_COUNT;
				}
			}

			// Double.equals decides whether an event fires, so setting the same scale again is
			// silent.
			Double oldVal = this.propertyValue;
			this.propertyValue = val;

			if (oldVal != null && (!oldVal.equals(this.propertyValue))) {
				this.fire(propertyName, oldVal, this.propertyValue);
			}
		}

		@Override
		public String getJSInterface(String wgtID, Double newVal) {
			// The scale goes in the fourth slot.
			String template = "editJs.setAnalogBarScale(\"{0}\",null,null,\"{1}\")";
			String jsAPI = MessageFormat.format(template, wgtID, newVal.toString());
			return jsAPI;
		}
	}

	// for image
	private static class ImageProperty extends ComponentProperty<ImageObj> {
		/**
		 * Shared base for image properties: always editable, with no script of its own.
		 */
		public ImageProperty(Component compObj, String name) {
			super(name, compObj, ImageObj.class, AnimationProperty.groupKey, true);
		}

		@Override
		public void setValue(ImageObj val) {
			// A null image is ignored, so the previous image and file URL are kept.
			if (null != val) {
				this.propertyValue = val;
				// Subclasses send this stored URL to the script instead of their newVal argument,
				// so setValue must run before getJSInterface.
				this.setFileUrl("img/" + val.getRealPath());
			}
		}

		@Override
		public String getXmlValueFromPropertyValue() {
			// Four paths are serialized in the order copy, real, default, tree;
			// getPropertyValueFromXmlString reads them back in the same order.
			return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().getCopyPath(), getValue().getRealPath(), getValue()
					.getDefaultPath(), getValue().getTreePath());
		}

		@Override
		public ImageObj getPropertyValueFromXmlString(String xmlValue) {
			// An empty or null result gives an ImageObj built from two empty strings. Two entries
			// fill only the first two paths, and any other length is read as four entries.
			String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
			if (null == arr || arr.length == 0) {
				return new ImageObj("", "");
			}
			if (arr.length == 2) {
				return new ImageObj(arr[0], arr[1], "", "");
			}
			return new ImageObj(arr[0], arr[1], arr[2], arr[3]);
		}

		@Override
		public String getJSInterface(String wgtID, ImageObj newVal) {
			// Returns no script; subclasses override this with a real editJs call.
			return "";
		}
	}

	public static class SliderBgImageProperty extends ImageProperty {

		public SliderBgImageProperty(Component compObj) {
			super(compObj, "PROPERTY_SLIDER_BG_IMAGE");
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			// Configures a file editor rooted at "img/", disables text entry, and takes the label
			// from the node name for its key.
			this.setValue("propertyEditor", FilePropertyEdit.class);
			this.setValue(FilePropertyEdit.FILEPATH, "img/");
			this.disableEditAsText();
			setName(getCompNodeName("PROPERTY_SLIDER_BG_IMAGE"));
		}

		@Override
		public String getJSInterface(String wgtID, ImageObj newVal) {
			String template = "editJs.updateSliderBgImage(\"{0}\",\"{1}\")";
			// getFileUrl is used and newVal is ignored.
			String js_api = MessageFormat.format(template, wgtID, getFileUrl());
			return js_api;
		}
	}

	public static class SliderHandlerImageProperty extends ImageProperty {

		public SliderHandlerImageProperty(Component compObj) {
			super(compObj, "PROPERTY_SLIDER_HDL_IMG");
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", FilePropertyEdit.class);
			this.setValue(FilePropertyEdit.FILEPATH, "img/");
			this.disableEditAsText();
			setName(getCompNodeName("PROPERTY_SLIDER_HDL_IMG"));
		}

		@Override
		public String getJSInterface(String wgtID, ImageObj newVal) {
			String template = "editJs.updateSliderHandlerImage(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID, getFileUrl());
			return js_api;
		}
	}

	public static class OnImage extends ImageProperty {

		public OnImage(Component compObj) {
			super(compObj, "PROPERTY_ON_IMAGE");
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			setValue("propertyEditor", FilePropertyEdit.class);
			setValue(FilePropertyEdit.FILEPATH, "img/");
			// Text editing is turned off by setting the "canEditAsText" attribute directly, and
			// the label is the raw property name rather than a node name.
			setValue("canEditAsText", Boolean.FALSE);
			setName(this.propertyName);
		}

		@Override
		public String getJSInterface(String wgtID, ImageObj newVal) {
			String template = "editJs.updateOnImage(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID, getFileUrl());
			return js_api;
		}
	}

	public static class OffImage extends ImageProperty {

		public OffImage(Component compObj) {
			super(compObj, "PROPERTY_OFF_IMAGE");
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			setValue("propertyEditor", FilePropertyEdit.class);
			setValue(FilePropertyEdit.FILEPATH, "img/");
			// Same result as the on image, but through disableEditAsText.
			this.disableEditAsText();
			setName(this.propertyName);
		}

		@Override
		public String getJSInterface(String wgtID, ImageObj newVal) {
			String template = "editJs.updateOffImage(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID, getFileUrl());
			return js_api;
		}
	}

	public static class OnText extends BasicStringProperty {
		public OnText(Component compObj) {
			super("PROPERTY_ON_TEXT", compObj, AnimationProperty.groupKey, true);
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// The newline replacement runs after formatting, so every newline in the whole call
			// becomes "<br/>". For example, "A\nB" is sent as "A<br/>B".
			String template = "editJs.updateOnText(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID, newVal.replace("\\", "\\\\").replace("\"", "\\\""));
			js_api = js_api.replace("\n", "<br/>");
			return js_api;
		}

		@Override
		public String getValue() {
			// The reverse of the script mapping: stored "<br/>" markers are shown to the editor as
			// newlines.
			return super.propertyValue.replace("<br/>", "\n");
		}
	}

	public static class OffText extends BasicStringProperty {
		public OffText(Component compObj) {
			super("PROPERTY_OFF_TEXT", compObj, AnimationProperty.groupKey, true);
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// Both calls reuse {0} and {1}, so one change updates the off text and the custom
			// on/off text together.
			String template = "editJs.updateOffText(\"{0}\",\"{1}\");editJs.updateCustomOnOffText(\"{0}\",\"{1}\");";
			String js_api = MessageFormat.format(template, wgtID, newVal.replace("\\", "\\\\").replace("\"", "\\\""));
			js_api = js_api.replace("\n", "<br/>");
			return js_api;
		}

		@Override
		public String getValue() {
			return super.propertyValue.replace("<br/>", "\n");
		}
	}

	public static class PushButtonOffText extends OffText {
		public PushButtonOffText(Component compObj) {
			super(compObj);
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// Keeps the off-text update but sends editJs.SwitchButtonOffText as the second call
			// instead of the custom on/off update.
			String template = "editJs.updateOffText(\"{0}\",\"{1}\");editJs.SwitchButtonOffText(\"{0}\",\"{1}\");";
			String js_api = MessageFormat.format(template, wgtID, newVal.replace("\\", "\\\\").replace("\"", "\\\""));
			js_api = js_api.replace("\n", "<br/>");
			return js_api;
		}
	}

	public static class Frequency extends BasicIntegerProperty {
		public Frequency(Component compObj) {
			// The last superclass argument is false here, where every other property in this group
			// passes true.
			super("PROPERTY_FREQUENCY", compObj, AnimationProperty.groupKey, false);
		}

		@Override
		public String getJSInterface(String wgtID, Integer newVal) {
			String template = "editJs.updateFrequency(\"{0}\",\"{1}\")";
			// The integer is sent as its toString text in the second argument.
			String js_api = MessageFormat.format(template, wgtID, newVal.toString());
			return js_api;
		}
	}
}
