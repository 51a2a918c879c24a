/*
 * Turns the PDUs in an incoming SMS broadcast into message text and passes it to one listener kept
 * in a static field, which setBroadCastListener must set first.
 */
package com.zenlavo.vinayak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import androidx.annotation.RequiresApi;

import java.util.function.Consumer;

public class BroadCast extends BroadcastReceiver {
    private static Consumer<String> consumer;

    public static void setBroadCastListener(Consumer<String> com){
      consumer = com;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Object[] pdus = new Object[0];
        if (bundle != null) {
            pdus = (Object[])bundle.get("pdus");
        }
        if (pdus == null) return;
        // The loop breaks after the first delivery, so only the first PDU's body reaches the
        // listener; with no listener set, each PDU is parsed and dropped.
        for (Object pdu : pdus) {
            String message = SmsMessage.createFromPdu((byte[]) pdu).getDisplayMessageBody();
            if(consumer != null){
                consumer.accept(message);
                break;
            }
        }
    }
}
