/*
 * Robolectric tests that walk the app's start-up path: the splash, the control screen reading a
 * page that Pages serves, the home, the live screen and finally a player. On the control page, the
 * fourth to tenth hrefs become adv, count and ply1 to ply5. The twelfth href decides between the
 * home (0) and New_App (2 in the new-version test).
 */
package com.eltebex.pakvsenglive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash, the control screen and the home, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /**
     * These must equal the paths the app requests under the links base URL. A mismatch gives a
     * 404, which takes the same path as failedControlFetchShowsNoConnectionDialog.
     */
    static final String CONTROL = "/2019/05/livetvapp2contorl.html";
    static final String LINKS = "/2019/01/livetvapp.html";

    @Test
    public void splashOpensControlScreenAfterThreeSeconds() {
        // Firebase's init provider is a content provider that a real process creates before any
        // activity, so it is set up first here.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.eltebex.pakvsenglive.firebaseinitprovider");
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // idleFor moves the paused main looper's clock on by 3 s, which runs the splash's delayed
        // start. The assertNull just before proves that nothing starts earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity3.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.fadin, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void controlPageOpensOneHomeWhoseWatchLiveReachesThePlayer() throws Exception {
        // Worked case: hrefs 4 to 10 give adv=1, count=2 and ply1..ply5 = 1,3,1,1,1. The last
        // href, 0, lets the home open.
        Pages.serve(CONTROL, "a", "b", "c", "1", "2", "1", "3", "1", "1", "1", "x", "0");
        Pages.serve(LINKS, "a", "b", "c", "link1", "link2");
        MainActivity3 control = Robolectric.setupActivity(MainActivity3.class);
        Intent home = Pages.next(control);
        // getNextStartedActivity removes each intent it returns. After waiting and idling again, a
        // null therefore means the control screen started exactly one screen.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("one fetch, one screen", shadowOf(control).getNextStartedActivity());
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        assertEquals("1 2 1 3 1 1 1", home.getStringExtra("adv") + " " + home.getStringExtra("count") + " "
                + home.getStringExtra("ply1") + " " + home.getStringExtra("ply2") + " " + home.getStringExtra("ply3")
                + " " + home.getStringExtra("ply4") + " " + home.getStringExtra("ply5"));

        MainActivity2 homeScreen = Robolectric.buildActivity(MainActivity2.class, home).setup().get();
        homeScreen.findViewById(R.id.live).performClick();
        Intent live = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // Bundle toString lists keys and values, so equal strings mean the live intent carries
        // exactly the home's extras.
        assertEquals(home.getExtras().toString(), live.getExtras().toString());

        LiveActivity liveScreen = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        liveScreen.findViewById(R.id.imageButton6).performClick();
        // count 2 picks the second link after the three leading hrefs, which is link2. ply2 = 3
        // picks Play3.
        Intent player = Pages.next(liveScreen);
        assertEquals(Play3.class.getName(), player.getComponent().getClassName());
        assertEquals("link2", player.getStringExtra("dk"));
    }

    @Test
    public void controlPageWithAnotherNumberOpensNewVersion() throws Exception {
        Pages.serve(CONTROL, "a", "b", "c", "0", "1", "1", "1", "1", "1", "1", "x", "2");
        Intent next = Pages.next(Robolectric.setupActivity(MainActivity3.class));
        assertEquals(New_App.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("adv"));
        // getLatestDialog must be non-null here, so the control screen did create a dialog. That
        // dialog is no longer showing once New_App starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedControlFetchShowsNoConnectionDialog() throws Exception {
        Pages.fail(CONTROL);
        // A 404 on the control page starts nothing within Pages.next's 5 s. It shows the same
        // dialog as being offline does.
        assertNull(Pages.next(Robolectric.setupActivity(MainActivity3.class)));
        assertEquals("No internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void offlineShowsDialogWhoseCloseEndsTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the dialog is already showing when setupActivity returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity3 control = Robolectric.setupActivity(MainActivity3.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so that any work the click posted runs before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.isFinishing());
    }
}
