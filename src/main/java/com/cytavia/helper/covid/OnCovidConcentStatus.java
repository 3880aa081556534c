/*
 * Callback that receives the boolean outcome of the COVID status check.
 */
package com.cytavia.helper.covid;

public interface OnCovidConcentStatus {
    void onResponse(Boolean isAboveSevenDays) ;
}
