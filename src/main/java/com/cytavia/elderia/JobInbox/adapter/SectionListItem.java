package com.cytavia.elderia.JobInbox.adapter;

/**
 * One row of a sectioned job list: the item and the section (day) it is listed under.
 */
public class SectionListItem {

    public Object item;
    public String section;

    public SectionListItem(Object item, String section) {
        this.item = item;
        this.section = section;
    }
}
