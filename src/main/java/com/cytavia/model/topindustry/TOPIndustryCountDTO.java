/*
 * Top-level response holding a nested FaClusterCounts object and a totalJobsCount Integer, both
 * mapped from keys of the same names, plus whatever BaseDTO carries.
 */
package com.cytavia.model.topindustry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cytavia.model.BaseDTO;

import java.io.Serializable;

public class TOPIndustryCountDTO extends BaseDTO implements Serializable {

    @SerializedName("faClusterCounts")
    @Expose
    private FaClusterCounts faClusterCounts;
    /**
     * Taken as sent and never checked against the cluster counts. It is null when the key is
     * absent.
     */
    @SerializedName("totalJobsCount")
    @Expose
    private Integer totalJobsCount;

    public Integer getTotalJobsCount() {
        return totalJobsCount;
    }

    public void setTotalJobsCount(Integer totalJobsCount) {
        this.totalJobsCount = totalJobsCount;
    }

    public FaClusterCounts getFaClusterCounts() {
        return faClusterCounts;
    }

    public void setFaClusterCounts(FaClusterCounts faClusterCounts) {
        this.faClusterCounts = faClusterCounts;
    }
}
