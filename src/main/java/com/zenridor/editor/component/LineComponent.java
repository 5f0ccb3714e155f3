/*
 * Models a polyline widget in the editor. It keeps the line styling and a list of points, and
 * turns them into the positional arguments that fill its "line.html" template. getHtmlStr asks
 * getLineParams for those arguments, and getLineParams calls getSvgDrawStrokeDashed to turn the
 * weight and the dash code into a space-separated dash pattern. When there are no points, the
 * stored HTML becomes an empty map.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LineProperty;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineComponent extends Component {
	protected ComponentProperty weight = new LineProperty.Weight(this);
	protected ComponentProperty color = new LineProperty.LineColor(this);
	protected ComponentProperty dashed = new LineProperty.Dashed(this);
	protected ComponentProperty beginStyle = new LineProperty.Arrow(
			"PROPERTY_Draw_Begin_Style", this);
	protected ComponentProperty endStyle = new LineProperty.Arrow(
			"PROPERTY_Draw_End_Style", this);
	protected ComponentProperty transparency = new LineProperty.Transparency(
			this);
	protected Dimension widgetMinSize = new Dimension(10, 10);
	protected ComponentProperty points = new LineProperty.Points(this);	
	protected Point centerPoint=new Point(0,0);
	private static String COMPONENT_KEY = "Polyline"; 
	public LineComponent(){
		this(COMPONENT_KEY);
	}
	
	public LineComponent(String name) {
		super(name);
		resizeAble = false;
		TemplateFile = "line.html";
		iconFileName="LineComponent";
		nameProp.setValue(COMPONENT_KEY);
		getSize().setValue(widgetMinSize);
		//add properties
		properties.clear();
		// The map was cleared just before, so only the properties put back here are kept.
		// beginStyle and endStyle therefore stay out of the map, although their getters still
		// return them.
		properties.put(id.getId(),id);
		properties.put(zIndex.getId(), zIndex);
		properties.put(degree.getId(),degree);
		properties.put(nameProp.getId(), nameProp);
		properties.put(weight.getId(), weight);
		properties.put(color.getId(), color);
		properties.put(dashed.getId(), dashed);
		properties.put(transparency.getId(), transparency);
		properties.put(points.getId(), points);
	}

	public HashMap<String, String> getHtmlStr(){
		Object[] replaceArgs = getLineParams();
		
		
		// getLineParams returns an empty array only when the point list is empty, so parseTemplate
		// is skipped for a line with no points.
		if(replaceArgs.length==0){
			htmlStr.setValue(new HashMap<String,String>());
		}else{
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		
		
		
		return htmlStr.getValue();
	}
	
	public Component createNewInstance() {
		Component newInstance = new LineComponent();
		return newInstance;
	}
	
	public LineProperty.Weight getWeight(){
		return (LineProperty.Weight) weight;
	}
	
	public LineProperty.LineColor getColor(){
		return (LineProperty.LineColor)color;
	}
	
	public LineProperty.Dashed getDashed(){
		return (LineProperty.Dashed)dashed;
	}

	public LineProperty.Arrow getBeginStyle(){
		return (LineProperty.Arrow)beginStyle;
	}
	
	public LineProperty.Arrow getEndStyle(){
		return (LineProperty.Arrow)endStyle;
	}
	
	public LineProperty.Transparency getTransparency(){
		return (LineProperty.Transparency)transparency;
	}
	
	public LineProperty.Points getPoints(){
		return (LineProperty.Points)points;
	}	
	
	public void setPoints(List<Point> points){
		this.points.setValue(points);
	}
	
	public Point getCenterPoint() {
		return centerPoint;
	}

	public void setCenterPoint(Point centerPoint) {
		this.centerPoint = centerPoint;
	}

	// Builds the template arguments for the polyline; empty when there are no points
	public Object[] getLineParams(){
		List params = new ArrayList();

		List<Point> ps = getPoints().getValue();
		if (ps.isEmpty())
			return params.toArray();
		//add zIndex
		Integer index =getZIndex().getValue();
		// A negative z-index is clamped to 0 before it is passed on.
		if(index<0){
			index=0;
		}
		//lineColor
		String borderColor =Utils.Color2RGBString(getColor().getValue());
		//borderWidth
		Integer borderWidth =getWeight().getValue();
		//lineOpacity
		Integer opacity =100-getTransparency().getValue(); 
		// Opacity is the inverse of transparency. A transparency of 30 gives opacity 70, so
		// argument 5 becomes "Alpha(opacity=70)" and argument 6 becomes 0.7f.
		float tempOpacity=opacity/100f;	
		String dashStr=getSvgDrawStrokeDashed(getWeight().getValue(),getDashed().getValue());
		String roundDot = "1";
		// Caps are round only for the Round Dot code "1"; any other style gets butt caps.
		String lineCap = roundDot.equals(getDashed().getValue())?"round":"butt";	
		StringBuilder pointStrs=new StringBuilder();
		int leng=ps.size();
		for(int i=0;i<leng;i++){
			Point point = ps.get(i);
			// Each point is moved 8 left and 8 up and written as an "x,y " pair. For example,
			// (20,30) becomes "12,22 ", and the built string ends with a space.
			int x=point.x-8;
			int y=point.y-8;
			pointStrs.append(x+","+y+" ");
		}
		
		// The arguments are positional, so this order decides which value fills which template
		// slot. The point string is the seventh argument and is passed as a StringBuilder.
		params.add(getId());//1
		params.add(borderColor);//2
		params.add(borderWidth);//3
		params.add(dashStr);//4
		params.add("Alpha(opacity=" + opacity + ")" );//5
		params.add(tempOpacity);//6
		params.add(pointStrs);
		params.add(index);//8
		params.add(lineCap);//9
		
		return params.toArray();
	}
	/**
	 * Dash codes "1" to "7" each map to a list of lengths derived from the weight; "0" and any
	 * unknown code give "0". With weight 4, code "3" gives "10 8". Code "1" gives "0 6", because
	 * weight/10 is integer division, and that zero-length dash pairs with the round caps set in
	 * getLineParams.
	 */
	public String getSvgDrawStrokeDashed(Integer weight,Object dashStyle){
		String dashStr="0";
		String Solid="0";
		String RoundDot="1";
		String SquareDot="2";
		String Dash="3";
		String DashDot="4";
		String LongDash="5";
		String LongDashDot="6";
		String LongDashDotDot="7";
		if(RoundDot.equals(dashStyle)){
			dashStr=weight/10+" "+(weight+2);
		}else if(SquareDot.equals(dashStyle)){
			dashStr=weight+" "+(weight+2);
		}else if(Dash.equals(dashStyle)){//'Len, Dis
			dashStr=(weight+6)+" "+(weight+4);
		}else if(DashDot.equals(dashStyle)){
			dashStr=(weight+6)+" "+(weight+4)+" "+(weight+2)+" "+(weight+4);
		}else if(LongDash.equals(dashStyle)){
			dashStr=(weight+10)+" "+(weight+4);
		}else if(LongDashDot.equals(dashStyle)){
			// For code "6", the first four-number group is doubled and then a final pair is added.
			// Weight 4 gives "14 8 10 8 14 8 10 8 6 8".
			dashStr=(weight+10)+" "+(weight+4)+" "+(weight+6)+" "+(weight+4)+" ";
			dashStr=dashStr+dashStr;
			dashStr+=(weight+2)+" "+(weight+4);
		}else if(LongDashDotDot.equals(dashStyle)){
			dashStr=(weight+10)+" "+(weight+4)+" "+(weight+6)+" "+(weight+4)+" ";
			dashStr+=(weight+2)+" "+ (weight+4)+" ";
			dashStr+=(weight+10)+" "+(weight+4)+" "+(weight+2)+" "+(weight+4);
		}
		return dashStr;
	}
	
	@Override
	public String GetHelpID() {
		return "Component.Polyline";
	}	

}
