/*
 * Checks which lines MyFirebaseMessagingService writes to the log under its tag. Each test builds
 * the service with Robolectric.setupService, calls one callback directly and compares the full
 * ordered list of logged messages, so an extra, missing or reordered line fails.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnemex.app.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Test
    public void aNewTokenIsNotedWithoutLoggingTheTokenItself() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("secret-token-42");

        // Only the fixed line is expected, so the token string passed in must appear in no logged
        // message.
        assertEquals(List.of("Refreshed token received"), logged());
    }

    @Test
    public void aMessageLogsItsSenderDataAndNotificationBody() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/deals");
        bundle.putString("route", "DXB-CAI");
        // Of these keys only route lands in the message's data map; from gives the sender and the
        // gcm.notification key gives the body.
        bundle.putString("gcm.notification.body", "Fares to Cairo dropped");

        service.onMessageReceived(new RemoteMessage(bundle));

        assertEquals(List.of("From: /topics/deals", "Message data payload: {route=DXB-CAI}",
                "Message Notification Body: Fares to Cairo dropped"), logged());

        // Without data or a notification only the sender is logged.
        ShadowLog.clear();
        Bundle bare = new Bundle();
        bare.putString("from", "/topics/deals");
        service.onMessageReceived(new RemoteMessage(bare));
        assertEquals(List.of("From: /topics/deals"), logged());
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Keeps the text of ShadowLog's entries for the service's tag, in the order they were
        // logged, and ignores every other tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
