// Stand-in for Firebase Cloud Messaging, which no served library has: only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base for the app's push service. No push channel exists here: the callbacks run only when
 * something calls them, and by default they do nothing.
 */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding gets null here, whereas FCM's service returns its own binder.
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
