/*
 * These tests hand RemoteMessage data straight to NotifFirebaseMessagingService.onMessageReceived
 * and inspect the notification it posts through the shadow NotificationManager. A message of type
 * "url" must open its action_url and show the image served by the backend as a big picture. Any
 * other type opens MainActivity with a "from" extra.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixlavex.khuddaormuhabbatseason3.Support.NotifFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** NotifFirebaseMessagingService: a data message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final TestBackend backend = new TestBackend();
    /**
     * The service is built and created once per test instance, before any message arrives.
     */
    private final NotifFirebaseMessagingService service =
            Robolectric.buildService(NotifFirebaseMessagingService.class).create().get();

    @After
    public void stop() {
        backend.stop();
    }

    private Notification receive(RemoteMessage message) {
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is required, so each test can deliver only one message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void urlTypeOpensTheActionUrlWithTheBigPicture() throws Exception {
        // Copies a PNG into the backend's data directory so that backend.base + "push.png" serves
        // a real image; Files.copy throws if the file is already there.
        Files.copy(Paths.get("stubs/data/public/football/video-qty/720.png"), backend.data.resolve("push.png"));
        Notification notification = receive(new RemoteMessage.Builder("topic").addData("title", "Final")
                .addData("body", "Watch now").addData("image", backend.base + "push.png")
                .addData("notification_type", "url").addData("action_url", "https://watch.test/final").build());

        assertEquals("Final", shadowOf(notification).getContentTitle().toString());
        assertEquals("Watch now", shadowOf(notification).getContentText().toString());
        assertNotNull(shadowOf(notification).getBigPicture());
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://watch.test/final", open.getDataString());
    }

    @Test
    public void otherTypesOpenMainActivity() {
        Notification notification = receive(new RemoteMessage.Builder("topic").addData("title", "Toss")
                .addData("body", "India won the toss").addData("notification_type", "app").build());

        assertEquals("Toss", shadowOf(notification).getContentTitle().toString());
        // The message has no "image" entry, so no big picture is set.
        assertNull(shadowOf(notification).getBigPicture());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("from"));
    }
}
