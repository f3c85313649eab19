// Stand-in for Firebase Cloud Messaging, which no served library has: only the members this app calls.
package com.google.firebase.messaging;

/**
 * One instance per process. Only the auto-init flag is kept, in memory; it starts enabled.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile boolean autoInitEnabled = true;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enable) {
        // Only memory changes here, whereas FCM keeps the flag across restarts.
        autoInitEnabled = enable;
    }
}
