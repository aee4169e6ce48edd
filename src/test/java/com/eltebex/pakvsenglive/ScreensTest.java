/*
 * Robolectric tests of the screens that need no fetched page: New_App's store button, the three
 * players started with a fixed dk link, and the Firebase messaging service turning a push into a
 * notification. The players are checked through Robolectric shadows, which record the URL or URI
 * handed to them.
 */
package com.eltebex.pakvsenglive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The new-version screen, the three players and the push message. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Never fetched in these tests, because the shadows only record it.
     */
    static final String LINK = "http://127.0.0.1:9/stream.m3u8";

    static Intent withLink(Class<?> player) {
        // adv 0 matches what LiveActivity passes on to a player.
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("dk", LINK).putExtra("adv", "0");
    }

    @Test
    public void updateOpensStorePage() {
        New_App screen = Robolectric.setupActivity(New_App.class);
        LiveActivityTest.assertOpensStorePage(screen, screen.findViewById(R.id.update));
    }

    @Test
    public void playLoadsLinkInWebViewWithJavaScript() {
        Play screen = Robolectric.buildActivity(Play.class, withLink(Play.class)).setup().get();
        WebView web = screen.findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void play2PlaysLinkInVideoViewWithController() {
        Play2 screen = Robolectric.buildActivity(Play2.class, withLink(Play2.class)).setup().get();
        VideoView video = screen.findViewById(R.id.video);
        assertEquals(LINK, shadowOf(video).getVideoURIString());
        // START is the state the shadow records once start() has been called.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // mMediaController is VideoView's private field. Reading it by reflection proves that
        // setMediaController ran.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
    }

    @Test
    public void play3HandsLinkToVideoAppAndFinishes() {
        Play3 screen = Robolectric.buildActivity(Play3.class, withLink(Play3.class)).setup().get();
        // Play3 starts the chooser inside onCreate, so the chooser is already queued when setup
        // returns.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("Play with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(LINK), view.getData());
        assertEquals("video/*", view.getType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushMessageShowsNotificationOnItsChannel() {
        Bundle data = new Bundle();
        // gcm.n.e set to 1 marks the bundle as a notification message, so
        // RemoteMessage.getNotification() carries the gcm.n.title and gcm.n.body values.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Toss");
        data.putString("gcm.n.body", "England bat first");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service must create this channel itself before it posts; 101 is the id the test
        // expects the notification under.
        assertNotNull(manager.getNotificationChannel("myFirebasechannel"));
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("Toss", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("England bat first", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("myFirebasechannel", notification.getChannelId());
    }
}
