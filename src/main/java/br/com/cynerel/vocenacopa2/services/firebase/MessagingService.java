/*
 * Receives Firebase Cloud Messaging messages and turns those that carry a NOTIFY_CODE in their
 * data plus a notification part into a local notification through MatchNotifier. Each new
 * registration token is handed to TeamSelectionStore.
 */
package br.com.cynerel.vocenacopa2.services.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import logging.Logger;

import common.MatchNotifier;

import notification.PushNotificationData;
import notification.TeamSelectionStore;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Holds the code from the most recent message that had one.
     */
    public int notifyCode = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.log(1,"From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Logger.log(1,"Message data payload: " + remoteMessage.getData());
            if(remoteMessage.getData().containsKey("NOTIFY_CODE")) {
                // requireNonNull throws if the key maps to null, and parseInt throws on text that
                // is not a whole number.
                notifyCode = Integer.parseInt(Objects.requireNonNull(remoteMessage.getData().get("NOTIFY_CODE")));
                if(remoteMessage.getNotification() != null) {
                    MatchNotifier.showNotification(getApplicationContext(), new PushNotificationData(notifyCode, remoteMessage.getNotification().getTitle(),  remoteMessage.getNotification().getBody()));
                }
            }
        }

        // Logged for every message with a notification part, whether or not a local notification
        // was shown.
        if (remoteMessage.getNotification() != null) {
            Logger.log(1, "Message notification body: " + remoteMessage.getNotification().getBody());
        }
    }


    @Override
    public void onNewToken(String token) {
        Logger.log(1,"NEW_TOKEN received");
        // The store object is not kept, so the token is handled entirely by its constructor.
        new TeamSelectionStore(getApplicationContext(), token);
    }
}
