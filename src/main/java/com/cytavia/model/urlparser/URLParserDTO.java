/*
 * Adds one AutologinurlParams reference to BaseDTO; it stays null until setAutologinurlParams is
 * called.
 */
package com.cytavia.model.urlparser;

import com.cytavia.model.BaseDTO;

public class URLParserDTO extends BaseDTO{

    private AutologinurlParams autologinurlParams;

    public AutologinurlParams getAutologinurlParams() {
        return autologinurlParams;
    }

    public void setAutologinurlParams(AutologinurlParams autologinurlParams) {
        this.autologinurlParams = autologinurlParams;
    }
}
