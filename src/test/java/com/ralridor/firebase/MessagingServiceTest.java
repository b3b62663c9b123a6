/*
 * Feeds push messages straight to the messaging service and checks the notification it posts: the
 * data's title and message become the notification text, and tapping it opens the main screen.
 * When the data has a url, the picture is fetched from it and attached to the notification. A
 * small local HTTP server plays the image host. Because the notification is read right after
 * onMessageReceived returns, the fetch finishes within that call.
 */
package com.ralridor.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.firebase.messaging.RemoteMessage;
import com.ralridor.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /**
     * Each call makes a new service and returns the notification manager shadow, so notifications
     * can be read after the call.
     */
    private static ShadowNotificationManager receive(RemoteMessage message) {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(message);
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static RemoteMessage message(String url) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "New lesson").addData("message", "Flexbox is here");
        // A null url leaves out the url key, so the message has no picture to fetch.
        return url == null ? builder.build() : builder.addData("url", url).build();
    }

    @Test
    public void aPushMessageIsShownAndOpensTheMainScreen() {
        ShadowNotificationManager notifications = receive(message(null));
        // Exactly one notification is posted per message.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New lesson", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Flexbox is here", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageWithAnImageCarriesTheDownloadedPicture() throws Exception {
        // A 6 by 4 red PNG gives a known width for checking that the image was decoded.
        Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            // The body length is sent up front so the client reads exactly the PNG bytes.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Notification shown = receive(message(base + "/banner.png")).getAllNotifications().get(0);
            Bitmap received = (Bitmap) shown.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertNotNull(received);
            assertEquals(6, received.getWidth());
            assertEquals("New lesson", shown.extras.getString(Notification.EXTRA_TITLE));

            // A picture that cannot be fetched leaves the notification without one.
            Notification withoutPicture = receive(message(base + "/missing.png")).getAllNotifications().get(0);
            assertNull(withoutPicture.extras.getParcelable(Notification.EXTRA_PICTURE));
            assertEquals("New lesson", withoutPicture.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
