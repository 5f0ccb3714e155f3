/*
 * Wraps a list of trend-view tag variables and renders it four ways: as JSON, as display names
 * separated by spaces, as comma-joined ids, or as comma-joined device names. A null list gives an
 * empty string from every renderer.
 */
package com.zenridor.editor.component.property.model;

import com.google.gson.Gson;
import com.zenridor.core.filetype.vm.model.TVariable;

import java.util.ArrayList;
import java.util.List;

public class TrendViewTagsValueObj {

    private List<TVariable> tagList;

    public TrendViewTagsValueObj(){
        this.tagList = new ArrayList<TVariable>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public TrendViewTagsValueObj(List<TVariable> tagList) {
        this.tagList = tagList;
    }

    public void setTagList(List<TVariable> tagList){
        this.tagList = tagList;
    }

    public List<TVariable> getTagList(){
        return this.tagList;
    }

    @Override
    public String toString(){
        // A null or empty list gives "" rather than the JSON text "[]".
        if(tagList == null || tagList.isEmpty()){
            return "";
        }

        Gson gson = new Gson();

        return gson.toJson(tagList);
    }

    public String getDisplayString() {

        return toString();
    }

    public String getPropertyTextString(){
        String text = "";

        if(null == tagList || tagList.isEmpty()){
            return text;
        }

        for(TVariable tag : tagList){
            String tagName = tag.getBlockNum().getValue();
            // A tag whose block type contains "V" is shown with the type in front, so type "V" and
            // number "12" give "V12"; any other tag shows the number alone.
            if(tag.getBlockType().getValue().contains("V")){
                tagName = tag.getBlockType().getValue() + tag.getBlockNum().getValue();
            }

            // Every name, the last one included, is followed by two spaces.
            text += (tagName + "  ");
        }
        return text;
    }

    public String getTagIds() {

        String ids = "";

        if (null != tagList) {
            for (TVariable tag : tagList) {
                ids += (tag.getId() + ",");
            }
            
            // Drops the trailing comma, so ids 3 and 7 give "3,7"; an empty list leaves "".
            ids = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
        }

        return ids;
    }

    public String getThingNames() {
        String thingNames = "";

        if (null != tagList) {
            
            for (TVariable tag : tagList) {
                
                thingNames += (tag.getDeviceName() + ",");
            }
            
            thingNames = thingNames.length() > 0 ? thingNames.substring(0, thingNames.length() - 1) : thingNames;
        }

        return thingNames;
    }
}
