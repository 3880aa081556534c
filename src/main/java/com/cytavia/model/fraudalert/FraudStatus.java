/*
 * Carries one boolean, showfraudbanner. It is false unless set, and isShowfraudbanner returns it
 * unchanged.
 */
package com.cytavia.model.fraudalert;

import com.cytavia.model.BaseDTO;

public class FraudStatus extends BaseDTO {
    boolean showfraudbanner;

    public boolean isShowfraudbanner() {
        return showfraudbanner;
    }

    public void setShowfraudbanner(boolean showfraudbanner) {
        this.showfraudbanner = showfraudbanner;
    }
}
