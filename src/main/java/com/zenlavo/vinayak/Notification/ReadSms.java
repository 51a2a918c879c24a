package com.zenlavo.vinayak.Notification;

import com.zenlavo.vinayak.BroadCast;

// The SMS receiver of the manifest: BroadCast reads each message and hands its text to the bound listener
public class ReadSms extends BroadCast {

    public static void bindListener(SmsListener listener) {
        // Adapts the SmsListener to BroadCast's listener through a method reference.
        setBroadCastListener(listener::messageReceived);
    }
}
