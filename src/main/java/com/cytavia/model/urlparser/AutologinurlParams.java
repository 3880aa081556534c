/*
 * Holds eleven string values, each with a plain getter and setter. No constructor is declared and
 * no setter validates, trims or sets a default, so every value stays null until it is set, and the
 * getters return exactly what was stored. URLParserDTO carries one instance of it.
 */
package com.cytavia.model.urlparser;

public class AutologinurlParams {

    /**
     * Each field is read and written only through its own getter and setter pair; no method reads
     * two fields together.
     */
    private String bookingCenter;
    private String adId;
    private String alt;
    private String trackingId;
    private String featureId;
    private String target;
    private String landingPage;
    private String queryCreptParam;
    private String fromTJ;
    private String utmSource;
    private String loginId;

    public String getBookingCenter() {
        return bookingCenter;
    }

    /**
     * Stores the reference as given; null and empty strings are accepted, so readers must check
     * for null themselves.
     */
    public void setBookingCenter(String bookingCenter) {
        this.bookingCenter = bookingCenter;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    /**
     * Read back unchanged; nothing here decodes or checks the value.
     */
    public String getQueryCreptParam() {
        return queryCreptParam;
    }

    public void setQueryCreptParam(String queryCreptParam) {
        this.queryCreptParam = queryCreptParam;
    }

    public String getFromTJ() {
        return fromTJ;
    }

    public void setFromTJ(String fromTJ) {
        this.fromTJ = fromTJ;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
