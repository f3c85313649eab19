// Stand-in for Firebase Cloud Messaging, which no served library has: only the members this app calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A received push message read from a Bundle: "from" is the sender, "gcm.notification.body" the
 * notification body (no notification without it), and every other string entry is data.
 */
public final class RemoteMessage {
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.from = bundle.getString("from");
        Map<String, String> values = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keys such as collapse_key, message_type, google.* and other gcm.* entries stay in
            // the data here, unlike FCM, which leaves them out.
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.notification.")) {
                values.put(key, (String) value);
            }
        }
        this.data = Collections.unmodifiableMap(values);
        String body = bundle.getString(NOTIFICATION_BODY);
        this.notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
