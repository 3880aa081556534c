/*
 * Holds per-cluster figures from JSON for five groups keyed it, sales, bank, manufacturing and
 * operations. Each group has an Integer count under "<group>_Count" and a String id under
 * "<group>_faId". Gson fills the fields through their @SerializedName keys, which differ from the
 * camelCase field names, and the class adds only getters and setters. TOPIndustryCountDTO nests it
 * under the key faClusterCounts.
 */
package com.cytavia.model.topindustry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so it can travel inside TOPIndustryCountDTO through Java object streams.
 * Every field is a String or an Integer, and both are serializable.
 */
public class FaClusterCounts implements Serializable {

    /**
     * The underscore keys, such as it_Count, are the only link to the JSON. Field names can change
     * freely, but altering a key string leaves that field null after parsing.
     */
    @SerializedName("it_Count")
    @Expose
    private Integer itCount;
    /**
     * Counts are Integer and ids are String, so a missing key yields null. Unboxing counts for
     * arithmetic, such as itCount + salesCount, throws NullPointerException if either is absent.
     */
    @SerializedName("sales_Count")
    @Expose
    private Integer salesCount;
    @SerializedName("bank_faId")
    @Expose
    private String bankFaId;
    @SerializedName("it_faId")
    @Expose
    private String itFaId;
    @SerializedName("sales_faId")
    @Expose
    private String salesFaId;
    @SerializedName("manufacturing_faId")
    @Expose
    private String manufacturingFaId;
    @SerializedName("operations_Count")
    @Expose
    private Integer operationsCount;
    @SerializedName("bank_Count")
    @Expose
    private Integer bankCount;
    @SerializedName("manufacturing_Count")
    @Expose
    private Integer manufacturingCount;
    @SerializedName("operations_faId")
    @Expose
    private String operationsFaId;

    public Integer getItCount() {
        return itCount;
    }

    public void setItCount(Integer itCount) {
        this.itCount = itCount;
    }

    public Integer getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(Integer salesCount) {
        this.salesCount = salesCount;
    }

    public String getOperationsFaId() {
        return operationsFaId;
    }

    public void setOperationsFaId(String operationsFaId) {
        this.operationsFaId = operationsFaId;
    }

    public String getBankFaId() {
        return bankFaId;
    }

    public void setBankFaId(String bankFaId) {
        this.bankFaId = bankFaId;
    }

    public String getItFaId() {
        return itFaId;
    }

    public void setItFaId(String itFaId) {
        this.itFaId = itFaId;
    }

    public Integer getOperationsCount() {
        return operationsCount;
    }

    public void setOperationsCount(Integer operationsCount) {
        this.operationsCount = operationsCount;
    }

    public Integer getBankCount() {
        return bankCount;
    }

    public void setBankCount(Integer bankCount) {
        this.bankCount = bankCount;
    }

    public String getManufacturingFaId() {
        return manufacturingFaId;
    }

    public void setManufacturingFaId(String manufacturingFaId) {
        this.manufacturingFaId = manufacturingFaId;
    }

    public String getSalesFaId() {
        return salesFaId;
    }

    public void setSalesFaId(String salesFaId) {
        this.salesFaId = salesFaId;
    }

    public Integer getManufacturingCount() {
        return manufacturingCount;
    }

    public void setManufacturingCount(Integer manufacturingCount) {
        this.manufacturingCount = manufacturingCount;
    }
}
