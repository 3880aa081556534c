/*
 * Callback interface that hands the text of a message to its implementer.
 */
package com.cytavia.elderia.utils;

public interface SmsListener{
    public void messageReceived(String messageText);
}
