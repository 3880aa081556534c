/*
 * Holds a list of RecommendedJobDTO entries together with a separate integer size. The list starts
 * empty rather than null, and listSize is set on its own rather than taken from the list.
 */
package com.cytavia.model;

import java.util.ArrayList;

public class RecommendedJobListDto extends BaseDTO {
    
    /**
     * Starts as an empty ArrayList, so the getter returns a usable list unless the setter is given
     * null.
     */
    private ArrayList<RecommendedJobDTO> recommendedJobList = new ArrayList<RecommendedJobDTO>();
    
    /**
     * Not kept in step with recommendedJobList.size(): it stays 0 until set, even when the list
     * has entries.
     */
    private int listSize;
    
    public ArrayList<RecommendedJobDTO> getRecommendedJobList() {
        return recommendedJobList;
    }
    
    public void setRecommendedJobList(ArrayList<RecommendedJobDTO> recommendedJobList) {
        this.recommendedJobList = recommendedJobList;
    }
    
    public int getListSize() {
        return listSize;
    }
    
    public void setListSize(int listSize) {
        this.listSize = listSize;
    }
}
