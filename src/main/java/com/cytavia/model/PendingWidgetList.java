/*
 * Describes one pending profile widget as eight string fields that can be sent through Android's
 * Parcel mechanism. The protected constructor and writeToParcel read and write the fields in the
 * same fixed order, and CREATOR lets the platform rebuild instances from a Parcel. Weight and
 * order are kept as strings, so any numeric sorting must parse them first.
 */
package com.cytavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PendingWidgetList implements Parcelable{
    
    private String name;
    
    private String lifetime;
    
    private String tooltip;
    
    /**
     * A string, so comparing two weights as text puts "10" before "9".
     */
    private String weight;
    
    private String granular;
    
    private String emailVerify;
    
    private String desc;
    
    /**
     * Also a string: sorting widgets by this value as text gives the same digit-by-digit order as
     * weight.
     */
    private String order;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getLifetime() {
        return lifetime;
    }
    
    public void setLifetime(String lifetime) {
        this.lifetime = lifetime;
    }
    
    public String getTooltip() {
        return tooltip;
    }
    
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
    
    public String getWeight() {
        return weight;
    }
    
    public void setWeight(String weight) {
        this.weight = weight;
    }
    
    public String getGranular() {
        return granular;
    }
    
    public void setGranular(String granular) {
        this.granular = granular;
    }
    
    public String getEmailVerify() {
        return emailVerify;
    }
    
    public void setEmailVerify(String emailVerify) {
        this.emailVerify = emailVerify;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public String getOrder() {
        return order;
    }
    
    public void setOrder(String order) {
        this.order = order;
    }
    
    @Override
    public String toString() {
        // Joins every field into one line for logging; null fields print as "null".
        return "ClassPojo [name = " + name + ", lifetime = " + lifetime + ", tooltip = " + tooltip + ", weight = " + weight
                + ", granular = " + granular + ", emailVerify = " + emailVerify + ", desc = " + desc + ", order = " + order
                + "]";
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel strings carry no
     * names, so swapping two lines here or there puts each value into the wrong field.
     */
    protected PendingWidgetList(Parcel in) {
        name = in.readString();
        lifetime = in.readString();
        tooltip = in.readString();
        weight = in.readString();
        granular = in.readString();
        emailVerify = in.readString();
        desc = in.readString();
        order = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written in the order the Parcel constructor reads it back.
        dest.writeString(name);
        dest.writeString(lifetime);
        dest.writeString(tooltip);
        dest.writeString(weight);
        dest.writeString(granular);
        dest.writeString(emailVerify);
        dest.writeString(desc);
        dest.writeString(order);
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and has no file descriptors to flag.
        return 0;
    }
    
    /**
     * Android looks up this static field by name to recreate PendingWidgetList objects from a
     * Parcel. Removing or renaming it makes unparcelling fail at runtime.
     */
    public static final Creator<PendingWidgetList> CREATOR = new Creator<PendingWidgetList>() {
        @Override
        public PendingWidgetList createFromParcel(Parcel in) {
            return new PendingWidgetList(in);
        }
        
        @Override
        public PendingWidgetList[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the platform
            // fills in itself.
            return new PendingWidgetList[size];
        }
    };
    
}
