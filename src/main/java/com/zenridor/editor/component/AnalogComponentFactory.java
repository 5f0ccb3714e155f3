/*
 * Builds one analog bar and one analog slider when the factory is created, and passes them with
 * the label "Analog" to getComponents.
 */
package com.zenridor.editor.component;

public class AnalogComponentFactory extends BaseComponentFactory implements ComponentFactory {

	Component[] defaultComps = { new AnalogBarComponent(), new AnalogSliderComponent() };

	@Override
	public Component[] createDefaultComponents() {
		return getComponents(defaultComps, "Analog");
	}

}
