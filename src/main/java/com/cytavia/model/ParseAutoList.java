/*
 * Wraps a single ArrayList of strings. The getter and setter read and write the same reference,
 * and the field is null until it is set.
 */
package com.cytavia.model;

import java.util.ArrayList;

public class ParseAutoList extends BaseDTO {
    private ArrayList<String> mParseAutoList;
    
    public ArrayList<String> getmParseAutoList() {
        return mParseAutoList;
    }
    
    public void setmParseAutoList(ArrayList<String> autoParseList) {
        this.mParseAutoList = autoParseList;
    }
}
