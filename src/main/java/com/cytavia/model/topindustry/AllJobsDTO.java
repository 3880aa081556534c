/*
 * Adds one list, languageClusterMap, to BaseDTO. It lacks @Expose, so it maps by field name unless
 * Gson keeps only exposed fields.
 */
package com.cytavia.model.topindustry;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;

public class AllJobsDTO extends BaseDTO {

    private ArrayList<LanguageDTO> languageClusterMap;

    public void setLanguageClusterMap(ArrayList<LanguageDTO> languageClusterMap) {
        this.languageClusterMap = languageClusterMap;
    }

    public ArrayList<LanguageDTO> getLanguageClusterMap() {
        return languageClusterMap;
    }
}
