/*
 * Turns each received messaging notification into a local notification, using its title and body,
 * on the channel "myFirebasechannel". On Android 8 and later the channel is created before
 * posting.
 */
package com.eltebex.pakvsenglive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService  extends FirebaseMessagingService{

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Title and body are taken from the message's notification payload.
        showNotification(remoteMessage.getNotification().getTitle(),
                remoteMessage.getNotification().getBody());
    }

    public void showNotification(String title,String content){
        NotificationCompat.Builder builder= new  NotificationCompat.Builder(this,"myFirebasechannel")
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);

        NotificationManagerCompat managerCompat=NotificationManagerCompat.from(this);
        // From Android 8 on, a notification on a channel that does not exist is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeating this for each message is harmless: creating a channel whose id already
            // exists does not reset the user's settings for it.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "myFirebasechannel", "myFirebasechannel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 101 means each new message replaces the previous notification instead of
        // stacking. Auto-cancel removes it when tapped.
        managerCompat.notify(101,builder.build());

    }
}
