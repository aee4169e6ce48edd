/*
 * Robolectric tests of LiveActivity driven only by its intent extras. adv switches between the
 * AdMob ads and the StartApp banner, and count with ply1 to ply5 choose which link and player the
 * live button opens. Share and Rate build store intents. live() builds each screen, and
 * ScreensTest reuses assertOpensStorePage for New_App's button.
 */
package com.eltebex.pakvsenglive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The live screen: its ads, Share, Rate and the live button. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Needs at least five plys, which become ply1 to ply5: fewer throw
     * ArrayIndexOutOfBoundsException, and more are ignored. setup() runs create, start and resume,
     * so the click listeners exist on return.
     */
    static LiveActivity live(String adv, String count, String... plys) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("adv", adv).putExtra("count", count);
        for (int n = 1; n <= 5; n++) intent.putExtra("ply" + n, plys[n - 1]);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    /** Store button: market:// first, the https page when no app takes market://. */
    static void assertOpensStorePage(Activity activity, View button) {
        String id = "details?id=com.eltebex.pakvsenglive";
        button.performClick();
        assertEquals(Uri.parse("market://" + id), shadowOf(activity).getNextStartedActivity().getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + id));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        button.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adsOnHideStartAppBannerAndLoadAdMob() {
        LiveActivity screen = live("1", "1", "1", "1", "1", "1", "1");
        assertEquals(View.GONE, screen.findViewById(R.id.startAppBanner).getVisibility());
        assertTrue(((AdView) screen.findViewById(R.id.adView)).isLoading());
        // Reads the private field by its name, so renaming mInterstitialAd in LiveActivity breaks
        // this test.
        InterstitialAd interstitial = ReflectionHelpers.getField(screen, "mInterstitialAd");
        assertEquals(screen.getString(R.string.ban2), interstitial.getAdUnitId());
        assertTrue(interstitial.isLoading());
    }

    @Test
    public void adsOffLeaveStartAppBannerShowing() {
        LiveActivity screen = live("0", "1", "1", "1", "1", "1", "1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startAppBanner).getVisibility());
        // With adv 0, the AdView is never asked to load.
        assertEquals(false, ((AdView) screen.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void shareOpensChooserWithSubjectAndStoreLink() {
        LiveActivity screen = live("0", "1", "1", "1", "1", "1", "1");
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Enjoy live cricket on boom boom cricket app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.eltebex.pakvsenglive",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStorePage() {
        LiveActivity screen = live("0", "1", "1", "1", "1", "1", "1");
        assertOpensStorePage(screen, screen.findViewById(R.id.Rate));
    }

    @Test
    public void liveButtonOpensThePlayerThatCountAndPlyPick() throws Exception {
        Pages.serve(AppFlowTest.LINKS, "a", "b", "c", "l1", "l2", "l3", "l4", "l5", "l6", "l7");
        // Each row gives count, expected player and expected link. With ply1..ply5 = 1,2,3,1,1, a
        // ply value of 1, 2 or 3 maps to Play, Play2 or Play3. Count n picks the nth href after
        // the first three, so count 1 gives l1 at index 3. Count 7 has no ply7, yet it still
        // expects Play and l7.
        Object[][] cases = {{"1", Play.class, "l1"}, {"2", Play2.class, "l2"}, {"3", Play3.class, "l3"},
                {"7", Play.class, "l7"}};
        for (Object[] c : cases) {
            // A fresh screen for each row keeps one click's started intent from being read by the
            // next row.
            LiveActivity screen = live("0", (String) c[0], "1", "2", "3", "1", "1");
            screen.findViewById(R.id.imageButton6).performClick();
            Intent player = Pages.next(screen);
            assertEquals(((Class<?>) c[1]).getName(), player.getComponent().getClassName());
            assertEquals(c[2], player.getStringExtra("dk"));
            // adv 0 is passed on to the player as well.
            assertEquals("0", player.getStringExtra("adv"));
        }
    }

    @Test
    public void liveButtonOpensNoPlayerWhenLinksPageFails() throws Exception {
        Pages.fail(AppFlowTest.LINKS);
        LiveActivity screen = live("0", "1", "1", "1", "1", "1", "1");
        screen.findViewById(R.id.imageButton6).performClick();
        assertNull(Pages.next(screen));
        // When the links page gives a 404, no player starts within 5 s and a toast shows instead.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load the stream"));
    }
}
