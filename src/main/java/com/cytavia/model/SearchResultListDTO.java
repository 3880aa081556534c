/*
 * Holds one page of search results as a list of SearchResultDTO, a total count, a refine-keywords
 * string and a raw org.json JSONObject of result clusters. The count is set separately and is not
 * taken from the list size.
 */
package com.cytavia.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchResultListDTO extends BaseDTO {

    /**
     * Plain text, stored and returned unchanged.
     */
    private String refineTxtKeywords;

    private ArrayList<SearchResultDTO> mSearchResultList;

    /**
     * An int that stays 0 until set, even when mSearchResultList has entries.
     */
    private int resultCount;

    /**
     * Kept as an unparsed JSONObject, so callers read its keys through the org.json API.
     */
    private JSONObject resultCluster;


    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public JSONObject getResultCluster() {
        return resultCluster;
    }

    public void setResultCluster(JSONObject resultCluster) {
        this.resultCluster = resultCluster;
    }

    public ArrayList<SearchResultDTO> getmSearchResultList() {
        return mSearchResultList;
    }

    public void setmSearchResultList(ArrayList<SearchResultDTO> mSearchResultList) {
        this.mSearchResultList = mSearchResultList;
    }

    public String getRefineTxtKeywords() {
        return refineTxtKeywords;
    }

    public void setRefineTxtKeywords(String refineTxtKeywords) {
        this.refineTxtKeywords = refineTxtKeywords;
    }
}
