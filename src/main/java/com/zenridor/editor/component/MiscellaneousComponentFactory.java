/*
 * Builds the palette list of miscellaneous components. The list starts with the two static
 * defaults, adds any cached built-in components filed under "Miscellaneous", filters them by page
 * kind and sorts them by name. A login-page factory keeps only components named "login", ignoring
 * case. Other pages drop the first such component.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.palette.BuildInCustomizeComponentCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MiscellaneousComponentFactory extends BaseComponentFactory implements ComponentFactory {

	/**
	 * The array is static, so every factory and every call returns these same two instances.
	 */
	private static final Component[] defaultComps = {new AnalogTimeComponent(),
								new AnalogDateTimeComponent()};	
	
	private final boolean isNormalPage;
		
	public MiscellaneousComponentFactory() {
		this("normalPage");
	}
	
	public MiscellaneousComponentFactory(String pageName){
		// Only the exact name "login" makes a login-page factory. The no-argument constructor
		// passes a different name.
		if ("login".equals(pageName)) {
			isNormalPage = false;
		} else {
			isNormalPage = true;
		}
	}

	@Override
	public Component[] createDefaultComponents() {
		return getComponents();
	}


	private Component[] getComponents() {
		Map<String, List<Component>> map = BuildInCustomizeComponentCache.getInstance().getBuildInComponents();
		List<Component> buildInCustomizeComponenList = map.get("Miscellaneous");
		List<Component> list = new ArrayList<Component>(Arrays.asList(defaultComps));
		if(null != buildInCustomizeComponenList){
			list.addAll(buildInCustomizeComponenList);
		}
		
		for(Iterator<Component> it = list.iterator();it.hasNext();){
			Component comp = it.next();
			if(!isNormalPage){
				//Login page 
				if(!comp.getName().toLowerCase().equals("login")){	
					it.remove();
				}
			}else{
				if(comp.getName().toLowerCase().equals("login")){
					it.remove();
					// Removal stops at the first component named login, so any later one with that
					// name stays in the list.
					break;
				}				
			}
		}
		sortComponentListByName(list);
		return list.toArray(new Component[list.size()]);
	}

}
