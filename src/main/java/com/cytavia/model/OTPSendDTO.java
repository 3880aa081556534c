/*
 * Carries the result of an OTP send request as four fields with getters and setters. The attempt
 * count, response code and block time are kept as strings, so callers parse them if they need
 * numbers.
 */
package com.cytavia.model;

public class OTPSendDTO extends BaseDTO {
    
    /**
     * Kept as text and never parsed or range-checked here.
     */
    private String otpSendAttemptLeft;
    
    private String responsecode;
    
    /**
     * A primitive boolean, so it reads false until the setter is called.
     */
    private boolean otpSMSBlocked;
    
    private String sendOtpBlockTimeLeft;
    
    public String getOtpSendAttemptLeft() {
        return otpSendAttemptLeft;
    }
    
    public void setOtpSendAttemptLeft(String otpSendAttemptLeft) {
        this.otpSendAttemptLeft = otpSendAttemptLeft;
    }
    
    public String getResponsecode() {
        return responsecode;
    }
    
    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }
    
    public boolean isOtpSMSBlocked() {
        return otpSMSBlocked;
    }
    
    public void setOtpSMSBlocked(boolean otpSMSBlocked) {
        this.otpSMSBlocked = otpSMSBlocked;
    }
    
    public String getSendOtpBlockTimeLeft() {
        return sendOtpBlockTimeLeft;
    }
    
    public void setSendOtpBlockTimeLeft(String sendOtpBlockTimeLeft) {
        this.sendOtpBlockTimeLeft = sendOtpBlockTimeLeft;
    }
}
