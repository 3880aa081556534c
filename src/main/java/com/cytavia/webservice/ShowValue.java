/*
 * Single-method interface that sets three strings: a header and two details.
 */
package com.cytavia.webservice;

public interface ShowValue {
    void setText(String header, String det, String det1);
}
