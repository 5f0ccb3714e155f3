/*
 * Holds constant strings shared by editor components: property ids used as keys in component
 * property maps, localized group labels, VM editor label keys, size limits and file names. The
 * group labels are computed once, when the class is initialized, by looking each key up through
 * LWEI18N with an English text passed as the default, so a language change afterwards does not
 * alter them. Every other value is a fixed literal.
 */
package com.zenridor.editor.component;

import com.zenridor.common.LWEI18N;

public class ComponentConstants
{

	/**
	 * Common constant
	 */
	public static final String PROPERTY_EDITOR = "propertyEditor";

	/**
	 * Lookup key i18n.PROPERTY_BasicSet, with "Basic" passed as the default text.
	 */
	public static final String BASIC_SET = LWEI18N.getInstance().getProperty(
			"i18n.PROPERTY_BasicSet", "Basic");

	/**
	 * Lookup key i18n.PROPERTY_PropertiesSet, default "Properties".
	 */
	public static final String PROPERTIES_SET = LWEI18N.getInstance()
			.getProperty("i18n.PROPERTY_PropertiesSet", "Properties");

	/**
	 * Lookup key i18n.PROPERTY_LayoutSet, default "Layout".
	 */
	public static final String LAYOUT_SET = LWEI18N.getInstance().getProperty(
			"i18n.PROPERTY_LayoutSet", "Layout");

	/**
	 * Its key i18n.ANIMATION_SET lacks the PROPERTY_ part the other group keys use, so it must be
	 * matched exactly as written.
	 */
	public static final String ANIMATION_SET = LWEI18N.getInstance()
			.getProperty("i18n.ANIMATION_SET", "Animation");

	/**
	 * Lookup key i18n.PROPERTY_VariableSet, default "Variable".
	 */
	public static final String VARIABLE_SET = LWEI18N.getInstance()
			.getProperty("i18n.PROPERTY_VariableSet", "Variable");

	/**
	 * Lookup key i18n.PROPERTY_BindingSet, default "Binding".
	 */
	public static final String BINDING_SET = LWEI18N.getInstance().getProperty(
			"i18n.PROPERTY_BindingSet", "Binding");

	/**
	 * Lookup key i18n.PROPERTY_AccesscontrolSet, default "Access Control" with a space.
	 */
	public static final String ACCESSCONTROL_SET = LWEI18N.getInstance()
			.getProperty("i18n.PROPERTY_AccesscontrolSet", "Access Control");

	/**
	 * The analog text widget passes this label when creating its no-fill property, placing it in
	 * the styles group.
	 */
	public static final String STYLE_SET = LWEI18N.getInstance().getProperty(
			"i18n.PROPERTY_StyleSet", "Styles");

	/**
	 * Lookup key i18n.PROPERTY_ValuesSet, default "Values".
	 */
	public static final String VALUES_SET = LWEI18N.getInstance().getProperty(
			"i18n.PROPERTY_ValuesSet", "Values");

	/**
	 * Like ANIMATION_SET, its key i18n.USER_DEFINED_SET has no PROPERTY_ part.
	 */
	public static final String USER_DEFINED_SET = LWEI18N.getInstance()
			.getProperty("i18n.USER_DEFINED_SET", "User Defined");

	// Component_Id Property
	public static final String PROPERTY_COMPONENT_ID = "PROPERTY_Component_Id";

	// ZIndex Property
	public static final String PROPERTY_ZINDEX = "PROPERTY_ZIndex";

	// HtmlStr Property
	public static final String PROPERTY_HTML_STR = "PROPERTY_HTML_STR";

	// iconFileName Property
	public static final String PROPERTY_ICON_URL = "PROPERTY_Icon_Url";

	/**
	 * Property ids mix casing, such as PROPERTY_Name here and PROPERTY_MIN_SIZE below; as plain
	 * strings they must be reproduced with exact case.
	 */
	public static final String PROPERTY_NAME = "PROPERTY_Name";

	/**
	 * Paired with PROPERTY_INTY further down.
	 */
	public static final String PROPERTY_INTX = "PROPERTY_IntX";

	public static final String PROPERTY_LOCATION = "PROPERTY_Location";

	public static final String PROPERTY_SIZE = "PROPERTY_Size";

	/**
	 * Stored under PROPERTY_Resolution, between the size and INTY keys.
	 */
	public static final String PROPERTY_RESOLUTION = "PROPERTY_Resolution";

	public static final String PROPERTY_INTY = "PROPERTY_IntY";

	// Url Property
	public static final String PROPERTY_URL = "PROPERTY_Url";

	/**
	 * Uses all capitals, unlike PROPERTY_Url just above.
	 */
	public static final String PROPERTY_LINK_TYPE = "PROPERTY_LINK_TYPE";

	// Link Response Mode Property
	public static final String PROPERTY_LINK_RESPONSE_MODE = "PROPERTY_LINK_RESPONSE_MODE";
	
	/**
	 * Placed among the link keys but stands on its own.
	 */
	public static final String PROPERTY_VIDEO_TYPE = "PROPERTY_VIDEO_TYPE";

	// Link Target Property
	
	public static final String PROPERTY_LINK_TARGET = "PROPERTY_LINK_TARGET";
			
	// Link to pdf Property
	
	public static final String PROPERTY_LINK_PDF = "PROPERTY_LINK_PDF";
	// Image Property
	public static final String PROPERTY_IMAGE = "PROPERTY_Image";

	// Value Property
	public static final String PROPERTY_VALUE = "PROPERTY_Value";

	// Text Property
	public static final String PROPERTY_TEXT = "PROPERTY_Text";

	// Width Property
	public static final String PROPERTY_WIDTH = "PROPERTY_Width";

	// Height Property
	public static final String PROPERTY_HEIGHT = "PROPERTY_Height";

	// Degree Property
	public static final String PROPERTY_DEGREE = "PROPERTY_Degree";

	// Drawing properties
	public static final String PROPERTY_DRAW_WEIGHT = "PROPERTY_Draw_Weight";

	/**
	 * Drawing keys share the PROPERTY_Draw_ prefix, from weight through points.
	 */
	public static final String PROPERTY_DRAW_BEGIN_STYLE = "PROPERTY_Draw_Begin_Style";

	public static final String PROPERTY_DRAW_END_STYLE = "PROPERTY_Draw_End_Style";

	public static final String PROPERTY_DRAW_COLOR = "PROPERTY_Draw_Color";

	public static final String PROPERTY_DRAW_DASHED = "PROPERTY_Draw_Dashed";

	public static final String PROPERTY_DRAW_POINTS = "PROPERTY_Draw_Points";

	// Border
	public static final String PROPERTY_BORDER_WIDTH = "PROPERTY_BorderWidth";

	/**
	 * Border keys run together with no separator after Border.
	 */
	public static final String PROPERTY_BORDER_STYLE = "PROPERTY_BorderStyle";

	public static final String PROPERTY_BORDER_COLOR = "PROPERTY_BorderColor";

	// Transparency Property
	public static final String PROPERTY_TRANSPARENCY = "PROPERTY_Transparency";

	// NoFill Property
	public static final String PROPERTY_NOFILL = "PROPERTY_NoFill";

	/**
	 * Size and position limits use the all-capitals form.
	 */
	public static final String PROPERTY_MIN_SIZE = "PROPERTY_MIN_SIZE";

	public static final String PROPERTY_MAX_SIZE = "PROPERTY_MAX_SIZE";

	public static final String PROPERTY_MIN_POSITION = "PROPERTY_MIN_POSITION";

	public static final String PROPERTY_MAX_POSITION = "PROPERTY_MAX_POSITION";

	// Font Property
	public static final String PROPERTY_FONT = "PROPERTY_Font";

	/**
	 * Spelled TextColor with no separator, unlike TEXT_ALIGN below.
	 */
	public static final String PROPERTY_TEXTCOLOR = "PROPERTY_TextColor";

	public static final String PROPERTY_TEXT_ALIGN = "PROPERTY_TEXT_ALIGN";

	/**
	 * Distinct from the general background color key that follows.
	 */
	public static final String PROPERTY_ANALOGBAR_BGCOLOR = "PROPERTY_AnalogBarBackgroundColor";

	// BackgroundColor Property
	public static final String PROPERTY_BACKGROUNDCOLOR = "PROPERTY_backgroundColor";

	/**
	 * Carries no PROPERTY_ prefix; the value is canEditAsText in mixed case.
	 */
	public static final String PROPERTY_CANEDITASTEXT = "canEditAsText";

	/**
	 * Also prefix-free: canEdit.
	 */
	public static final String PROPERTY_CANEDIT = "canEdit";

	/**
	 * Single mode key shared by every component that registers a mode.
	 */
	public static final String PROPERTY_MODE = "PROPERTY_Mode";

	public static final String PROPERTY_FORMAT = "PROPERTY_Format";

	/**
	 * Tag and block keys from here to PROPERTY_BlockFormat use mixed case after the prefix.
	 */
	public static final String PROPERTY_TAGID = "PROPERTY_Tag_Id";

	public static final String PROPERTY_TAGNAME = "PROPERTY_Tag_Name";

	public static final String PROPERTY_BLOCKTYPE = "PROPERTY_BlockType";

	public static final String PROPERTY_ACCESSMODE = "PROPERTY_AccessMode";

	public static final String PROPERTY_BLOCKNUMBER = "PROPERTY_BlockNumber";

	public static final String PROPERTY_LENGTH = "PROPERTY_Length";

	public static final String PROPERTY_VM = "PROPERTY_Vm";

	public static final String PROPERTY_DEVICENAME = "PROPERTY_DeviceName";

	public static final String PROPERTY_BLOCK_FORMAT = "PROPERTY_BlockFormat";

	/**
	 * ON and OFF keys keep capitals for the state word, and the URL pair ends in Url.
	 */
	public static final String PROPERTY_ON_IMAGE = "PROPERTY_ON_IMAGE";

	public static final String PROPERTY_OFF_IMAGE = "PROPERTY_OFF_IMAGE";

	public static final String PROPERTY_ON_TEXT = "PROPERTY_ON_TEXT";

	public static final String PROPERTY_OFF_TEXT = "PROPERTY_OFF_TEXT"; 

	public static final String PROPERTY_ON_URL = "PROPERTY_ON_Url";

	public static final String PROPERTY_OFF_URL = "PROPERTY_OFF_Url";

	public static final String PROPERTY_FREQUENCY = "PROPERTY_FREQUENCY";

	public static final String PROPERTY_MOUSE_MODE = "PROPERTY_MOUSE_MODE";

	public static final String PROPERTY_PAGE_BG_IMAGE = "PROPERTY_PAGE_BG_IMAGE";

	/**
	 * Analog range keys from here on use all capitals.
	 */
	public static final String PROPERTY_ANALOG_MAX = "PROPERTY_ANALOG_MAX";

	public static final String PROPERTY_ANALOG_MIN = "PROPERTY_ANALOG_MIN";

	public static final String PROPERTY_ANALOG_BAR_MAX = "PROPERTY_ANALOG_BAR_MAX";

	public static final String PROPERTY_ANALOG_BAR_MIN = "PROPERTY_ANALOG_BAR_MIN";

	public static final String PROPERTY_ANALOG_BAR_SCALE = "PROPERTY_ANALOG_BAR_SCALE";

	public static final String PROPERTY_ANALOG_START = "PROPERTY_ANALOG_START";

	public static final String PROPERTY_ANALOG_END = "PROPERTY_ANALOG_END";

	public static final String PROPERTY_ANALOG_VAL_BAR_COLOR = "PROPERTY_ANALOG_VAL_BAR_COLOR";

	/**
	 * Gain, offset and unit keys sit together.
	 */
	public static final String PROPERTY_GAIN = "PROPERTY_GAIN";

	public static final String PROPERTY_OFFSET = "PROPERTY_OFFSET";

	public static final String PROPERTY_UNIT = "PROPERTY_UNIT";

	/**
	 * Kept apart from PROPERTY_ANALOG_DATE_TIME_FORMAT below.
	 */
	public static final String PROPERTY_TIME_FORMAT = "PROPERTY_TIME_FORMAT";

	public static final String PROPERTY_SLIDER_BG_IMAGE = "PROPERTY_SLIDER_BG_IMAGE";

	public static final String PROPERTY_SLIDER_HDL_IMG = "PROPERTY_SLIDER_HDL_IMG";

	/**
	 * Its text format key and the date time format key both carry the ANALOG_ prefix.
	 */
	public static final String PROPERTY_ANALOG_TEXT_FORMAT = "PROPERTY_ANALOG_TEXT_FORMAT";
	
	public static final String PROPERTY_ANALOG_DATE_TIME_FORMAT = "PROPERTY_ANALOG_DATE_TIME_FORMAT";

	/**
	 * Trend view keys continue through the title alignment key.
	 */
	public static final String PROPERTY_TREND_VIEW_TAGS = "PROPERTY_TREND_VIEW_TAGS";

	public static final String PROPERTY_INTERVAL_TIME = "PROPERTY_INTERVAL_TIME";

	public static final String PROPERTY_DECIMAL_PLACES = "PROPERTY_DECIMAL_PLACES";

	public static final String PROPERTY_TREND_VIEW_STEPSIZE = "PROPERTY_TREND_VIEW_STEPSIZE";

	public static final String PROPERTY_TREND_TITLE_TEXT_VALUE = "PROPERTY_TREND_TITLE_TEXT_VALUE";

	public static final String PROPERTY_TREND_TITLE_FONT = "PROPERTY_TREND_TITLE_FONT";

	public static final String PROPERTY_TREND_TITLE_FONT_COLOR = "PROPERTY_TREND_TITLE_FONT_COLOR";

	public static final String PROPERTY_TREND_TITLE_ALIGN = "PROPERTY_TREND_TITLE_ALIGN";
	
	public static final String PROPERTY_RAINBOW_COLOR = "PROPERTY_RAINBOW_COLOR";
	
	/**
	 * Yearly and weekly timer tag keys follow the same pattern.
	 */
	public static final String PROPERTY_YEARLY_TIMER_TAGS = "PROPERTY_YEARLY_TIMER_TAGS";

    public static final String PROPERTY_WEEKLY_TIMER_TAGS = "PROPERTY_WEEKLY_TIMER_TAGS";
	
	/**
	 * Navigation keys mix case in PROPERTY_Link forms and capitals in NAV forms.
	 */
	public static final String PROPERTY_LINK = "PROPERTY_Link";

	public static final String PROPERTY_LINK_TEXT = "PROPERTY_Link_Text";

	public static final String PROPERTY_NAV_DISPLAY_STYLE = "PROPERTY_Nav_Display_Style";

	// Nav Text Color Property
	public static final String PROPERTY_NAV_TEXT_COLOR = "PROPERTY_NAV_TEXT_COLOR";

	// nav left style
	public static final String PARAM_NAV_LEFT_STYLE = "PROPERTY_NAV_LEFT_STYLE";

	// nav right style
	public static final String PARAM_NAV_RIGHT_STYLE = "PROPERTY_NAV_RIGHT_STYLE";

	/**
	 * VM property editor labels use a VMPROPERTYEDITOR_ prefix instead of PROPERTY_.
	 */
	public static final String VMPROPERTYEDITOR_VB = "VMPROPERTYEDITOR_Vb";

	public static final String VMPROPERTYEDITOR_BITS = "VMPROPERTYEDITOR_Bits";

	public static final String VMPROPERTYEDITOR_OK = "VMPROPERTYEDITOR_Ok";

	public static final String VMPROPERTYEDITOR_CANCEL = "VMPROPERTYEDITOR_Cancel";

	/**
	 * With the 50 minimums below, each axis spans 50 to 800.
	 */
	public static final int MAX_DIMENSION_WIDTH = 800;

	public static final int MAX_DIMENSION_HEIGHT = 800;

	public static final int MIN_DIMENSION_WIDTH = 50;

	public static final int MIN_DIMENSION_HEIGHT = 50;

	/**
	 * Single slash character.
	 */
	public static final String JS_METHOD_SEPARATOR = "/";

	/**
	 * Fixed palette customization file name.
	 */
	public static final String CUSTOMIZE_PALETTE_FILE_NAME = "customizePalette.xml";

	public static final String PROPERTY_LOGIN_TO_CUSTOMIZED_SITE = "PROPERTY_LOGIN_TO_CUSTOMIZED_SITE";

	/**
	 * The value reads PROPERTY_KEEP_LOGGED_ON, without the LOGIN part of the constant's name.
	 */
	public static final String PROPERTY_LOGIN_KEEP_LOGGED_ON = "PROPERTY_KEEP_LOGGED_ON";

	/**
	 * Includes the leading space; the analog value widget's key "AnalogValue (old version)" ends
	 * with this exact suffix.
	 */
	public static final String OLD_VERSION = " (old version)";

}
