/*
 * Carries a page of RecruiterActionProfileViewsDTO entries with three counters: listSize,
 * resultCount and resultPerPage. Each counter is set separately, and none is derived from the list
 * or from another counter.
 */
package com.cytavia.model;

import java.util.ArrayList;

public class RecruiterActionProfileViewsArrayListDTO extends BaseDTO {
    
    /**
     * Null until the setter runs, unlike the list in RecommendedJobListDto, which starts empty.
     */
    private ArrayList<RecruiterActionProfileViewsDTO> listProfileViews;
    
    private int listSize;
    
    /**
     * This field and resultPerPage have package-private access, so other classes in this package
     * can change them without the setters.
     */
    int resultCount;
    
    int resultPerPage;
    
    public int getResultCount() {
        return resultCount;
    }
    
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }
    
    public int getResultPerPage() {
        return resultPerPage;
    }
    
    public void setResultPerPage(int resultPerPage) {
        this.resultPerPage = resultPerPage;
    }
    
    public ArrayList<RecruiterActionProfileViewsDTO> getListProfileViews() {
        return listProfileViews;
    }
    
    public void setListProfileViews(ArrayList<RecruiterActionProfileViewsDTO> listProfileViews) {
        this.listProfileViews = listProfileViews;
    }
    
    public int getListSize() {
        return listSize;
    }
    
    public void setListSize(int listSize) {
        this.listSize = listSize;
    }
    
}
