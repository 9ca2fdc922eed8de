/*
 * Turns Firebase Cloud Messaging data payloads into status-bar notifications. onMessageReceived
 * reads title, body, image, notification_type and action_url from the message's data map and hands
 * them to one of two builders. One opens action_url through an ACTION_VIEW intent, and the other
 * opens MainActivity on top of its parent stack. Both fetch the optional image with the blocking
 * getBitmapfromUrl, which works here because FCM calls onMessageReceived off the main thread. Both
 * also create the same high-importance channel on Android 8.0 and later. Only the data map is
 * read, so a message carrying only a notification block gives null title and body.
 */
package com.ixlavex.khuddaormuhabbatseason3.Support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlavex.khuddaormuhabbatseason3.MainActivity;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NotifFirebaseMessagingService extends FirebaseMessagingService {
    //FCM Service
    private static final String TAG = "FCM Service";
    //---------------Status Bar Notification details---------------
    String CHANNEL_ID = "my_channel_01";
    CharSequence name = "my_channel";
    /**
     * Channel name and description are passed to createNotificationChannel on each message; the
     * user sees them in the app's notification settings.
     */
    String Description = "This is my channel";
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage mRemoteMessage) {


        // getData returns an empty map when the payload has no data, so each get below returns
        // null for a missing key instead of throwing.
        Map<String, String> data = mRemoteMessage.getData();

        //extract data from FCM
        String notificationTitle = data.get("title");
        String notificationMsg = data.get("body");
        String notificationImg = data.get("image");
        String notificationType = data.get("notification_type");
        String notificationActionUrl = data.get("action_url");


        // Calling equals on the constant keeps a missing notification_type from throwing; such a
        // message, or a "url" one without action_url, falls through to the MainActivity branch.
        if ("url".equals(notificationType) && notificationActionUrl != null) {
            sendGlobalNotificationforActionURL(notificationTitle, notificationMsg, notificationImg, notificationActionUrl);
        } else {
            sendGlobalNotification(notificationTitle, notificationMsg, notificationImg);
        }

    }

    //Notification that opens the action URL
    private void sendGlobalNotificationforActionURL(String notificationTitle, String notificationMsg, String notificationImg, String actionUrl) {

        Bitmap remote_picture = null;
        // Any failure in the download, including a null or malformed image value, comes back as
        // null, and the notification is then posted without a big picture.
        remote_picture = getBitmapfromUrl(notificationImg);


        //large icon
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);


        //------------
        // The fixed id 1 is shared by both branches, so each new message replaces the one still
        // showing.
        int notificationId = 1;

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Calling createNotificationChannel again with the same
        // id does not reset its importance or the user's choices, so repeating it per message
        // changes nothing but name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription(Description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Values are milliseconds, alternating wait and vibrate, starting with a 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);

        }


        //----------
        NotificationCompat.Builder notif = new NotificationCompat.Builder(this.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMsg)
                .setAutoCancel(true)
                .setContentText(notificationMsg);

        notif.setLargeIcon(bitmap);


        if (remote_picture != null) {
            // BigPictureStyle is applied only when the image decoded; otherwise the notification
            // shows just title, text and the launcher large icon.
            notif.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(remote_picture));
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(actionUrl));

        // PendingIntents are matched on action, data and component but not extras. So two messages
        // with the same action_url share one PendingIntent under request code 0, while different
        // URLs get separate ones.
        PendingIntent pi = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notif.setContentIntent(pi);


        notificationManager.notify(notificationId, notif.build());


    }

    //Notification that opens MainActivity
    private void sendGlobalNotification(String notificationTitle, final String notificationMsg, String notificationImg) {
        Bitmap remote_picture = null;
        remote_picture = getBitmapfromUrl(notificationImg);

        Intent intent = new Intent(this, MainActivity.class);
        // A timestamp action makes each Intent distinct under Intent.filterEquals, so
        // getPendingIntent creates a fresh PendingIntent instead of reusing one from an earlier
        // message.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        intent.putExtra("from", "notification");

        //large icon
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);

        //------------
        int notificationId = 1;

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription(Description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);

        }


        //----------
        NotificationCompat.Builder notif = new NotificationCompat.Builder(this.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMsg)
                .setAutoCancel(true)
                .setContentText(notificationMsg);

        notif.setLargeIcon(bitmap);

        if (remote_picture != null) {
            notif.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(remote_picture));
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.getApplicationContext());
        // addParentStack adds any parent activities declared for MainActivity in the manifest, and
        // the intent added next lands on top of that back stack.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notif.setContentIntent(resultPendingIntent);


        notificationManager.notify(notificationId, notif.build());
    }


    /**
     * Blocks until the server answers, with no timeouts set, and returns null on any exception. A
     * non-HTTP URL fails the HttpURLConnection cast and is caught the same way.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, which callers
            // treat like a failed download.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

}
