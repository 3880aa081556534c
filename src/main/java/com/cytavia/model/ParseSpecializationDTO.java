/*
 * Holds one String-to-String HashMap. The accessor names repeat the field name exactly as written,
 * so renaming the field means renaming getmParseSpecializatioMap and setmParseSpecializatioMap
 * too.
 */
package com.cytavia.model;

import java.util.HashMap;

public class ParseSpecializationDTO extends BaseDTO {
    private HashMap<String, String> mParseSpecializatioMap;
    
    public HashMap<String, String> getmParseSpecializatioMap() {
        return mParseSpecializatioMap;
    }
    
    public void setmParseSpecializatioMap(HashMap<String, String> mParseSpecializatioMap) {
        this.mParseSpecializatioMap = mParseSpecializatioMap;
    }
    
}
