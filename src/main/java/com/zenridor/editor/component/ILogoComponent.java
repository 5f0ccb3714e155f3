/*
 * Contract for components bound to a Logo block. It exposes block type, access mode, block number,
 * tag name, device name and length as properties, lists the allowed block types and mode types,
 * and has hooks to set the access mode from a block type name and to refresh the tag name.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;

public interface ILogoComponent {
    public String[] getModeTypes();
    /**
     * 设置Access Mode  by  Block Type
     * @param blockTypeName
     */
    public void setAccessModeByType(String blockTypeName);
    
    /**
     * 获取该组件允许的Block Type范围
     * @return
     */
    public String[] getAvailableBlockTypes();
    public ComponentProperty getBlockType();
    public ComponentProperty getAccessMode();
    public ComponentProperty getBlockNumber();
    public LogoBindingProperty.TagName getTagName();
    public ComponentProperty getDeviceName();
    public ComponentProperty getLength();
    
    public void refreshTagName();
    
    
}
