/*
 * Callback that receives the text of each incoming SMS message.
 */
package com.zenlavo.vinayak.Notification;

public interface SmsListener {
    void messageReceived(String messageText);
}
