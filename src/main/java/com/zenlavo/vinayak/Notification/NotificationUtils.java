/*
 * Clears the status bar of the app's notifications through the system NotificationManager, in one
 * static call that keeps no state.
 */
package com.zenlavo.vinayak.Notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    // Cancels every notification the app has shown
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
