/*
 * Wraps one String-to-String HashMap named mParseEMPStatusMap. It is null until set, and the
 * getter hands out the stored map itself.
 */
package com.cytavia.model;

import java.util.HashMap;

public class ParseEMPStatus extends BaseDTO {
    private HashMap<String, String> mParseEMPStatusMap;
    
    public HashMap<String, String> getmParseEMPStatusMap() {
        return mParseEMPStatusMap;
    }
    
    public void setmParseEMPStatusMap(HashMap<String, String> mParseEMPStatusMap) {
        this.mParseEMPStatusMap = mParseEMPStatusMap;
    }
    
}
