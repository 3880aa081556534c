/*
 * Carries profile completeness data as remaining widget names, a numeric completeness value,
 * id-to-name mappings, a sorted granular widget map, an error message and a list of
 * PendingWidgetList objects. Each field is independent: setting one does not update or recompute
 * any other.
 */
package com.cytavia.model;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ProfileWidgetDTO extends BaseDTO {
    
    /**
     * A raw array handed back by reference, so a caller that changes its elements changes this
     * object's copy too.
     */
    private String[] widgetRemaining;
    
    /**
     * A primitive int, so it reads 0 before the setter is called.
     */
    private int widgetCompleteness;
    
    /**
     * Typed as the Map interface, so the setter accepts any map implementation and iteration order
     * depends on the one supplied.
     */
    private Map<String, String> widgetIdName;
    
    private String errMsg;
    
    /**
     * A TreeMap orders keys by natural String order, so keys "10", "2" and "9" come out in that
     * sequence rather than numerically.
     */
    private TreeMap<String, String> sortedGranularWidgetList;
    
    /**
     * Holds the Parcelable widget entries, so the list can be passed between Android components.
     */
    private ArrayList<PendingWidgetList> pendingWidgetList;

    public TreeMap<String, String> getSortedGranularWidgetList() {
        return sortedGranularWidgetList;
    }

    public void setSortedGranularWidgetList(TreeMap<String, String> sortedGranularWidgetList) {
        this.sortedGranularWidgetList = sortedGranularWidgetList;
    }

    public String[] getWidgetRemaining() {
        return widgetRemaining;
    }
    
    public void setWidgetRemaining(String[] widgetRemaining) {
        this.widgetRemaining = widgetRemaining;
    }
    
    public int getWidgetCompleteness() {
        return widgetCompleteness;
    }
    
    public void setWidgetCompleteness(int widgetCompleteness) {
        this.widgetCompleteness = widgetCompleteness;
    }
    
    public Map<String, String> getWidgetIdName() {
        return widgetIdName;
    }
    
    public void setWidgetIdName(Map<String, String> widgetIdName) {
        this.widgetIdName = widgetIdName;
    }
    
    public String getErrMsg() {
        return errMsg;
    }
    
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public ArrayList<PendingWidgetList> getPendingWidgetList() {
        return pendingWidgetList;
    }

    public void setPendingWidgetList(ArrayList<PendingWidgetList> pendingWidgetList) {
        this.pendingWidgetList = pendingWidgetList;
    }
}
