// Stand-in for Google's Firebase Cloud Messaging client, which is not served here.
// It hands out a registration token made on this device, the one call LoginActivity makes.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // The task is already complete with a random UUID, unlike Firebase, whose token comes from
        // its servers.
        return Tasks.forResult(token);
    }
}
