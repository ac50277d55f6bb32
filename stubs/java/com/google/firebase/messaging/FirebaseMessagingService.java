// Stand-in for Firebase Cloud Messaging's service (not served here): a plain Service whose
// callbacks the host calls to deliver a message or a new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike Firebase's, nothing arrives by itself; only direct calls deliver messages.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
