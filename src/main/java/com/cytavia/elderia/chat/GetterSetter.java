/*
 * Plain mutable holder for one chat row: a type string, comment text, a boolean flag, an optional
 * job summary and detail, and a click listener. Nothing is validated; fields start as null or
 * false until set. Each getter returns exactly what its setter last stored.
 */
package com.cytavia.elderia.chat;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.SearchResultDTO;

public class GetterSetter {
    private String dataType;
    private String text;
    /**
     * Set and read through setPostion and getPostion.
     */
    private  boolean postion;
    private SearchResultDTO jobDataDTO;
    private String jobPosition;
    private AdapterListener.OnChatJobClickListener clickListener;
    private JobDetailDTO detailObject;


    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public  String getDataType()
    {
        return  dataType;
    }

    /**
     * Stores into the field text, which getComment returns.
     */
    public void setComment(String Comment)
    {
        this.text = Comment;
    }

    public void setPostion(boolean postion)
    {
        this.postion= postion;
    }

    public String getComment()
    {

        return text;
    }

    public boolean getPostion()
    {

        return postion;
    }

    /**
     * Holds the search-result job for the row; stays null for text-only rows unless set.
     */
    public void setJobDataDTO(SearchResultDTO jobDataDTO)
    {

        this.jobDataDTO=jobDataDTO;
    }



    public SearchResultDTO getJobDataDTO()
    {

        return jobDataDTO;
    }


    public void setJobPosition(String jobPosition)
    {

        this.jobPosition=jobPosition;
    }



    public String   getJobPosition()
    {

        return jobPosition;
    }


    public void  setClickListener(AdapterListener.OnChatJobClickListener clickListener)
    {
        this.clickListener=clickListener;
    }


    public  AdapterListener.OnChatJobClickListener getClickListener()
    {
        return clickListener;

    }
    public void setDetailObject(JobDetailDTO detailObject)
    {
        this.detailObject=detailObject;
    }


    public JobDetailDTO getDetailObject()
    {
        return detailObject;
    }

}
