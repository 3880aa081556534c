/*
 * Holds one String-to-String HashMap, mParseMap. It is null until the setter runs, and the getter
 * returns that same map.
 */
package com.cytavia.model;

import java.util.HashMap;

public class ParseHighQualificationDTO extends BaseDTO {
    private HashMap<String, String> mParseMap;
    
    public HashMap<String, String> getmParseMap() {
        return mParseMap;
    }
    
    public void setmParseMap(HashMap<String, String> mParseMap) {
        this.mParseMap = mParseMap;
    }
}
