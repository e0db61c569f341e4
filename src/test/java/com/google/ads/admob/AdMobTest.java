package com.google.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    @Before
    public void setUp() {
        // Clears the singleton so each test builds its own views and listeners instead of reusing
        // those from an earlier test.
        AdMob._instance = null;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Initializes the plug-in as a game's script does and runs the posted UI work. */
    private static AdMob initialize(String bannerId, String interstitialId, boolean crossEnabled) {
        AdMob admob = AdMob.instance();
        // The handler name is set before Initialize, so every later message is addressed to
        // "AdsManager".
        admob.SetCallbackHandlerName("AdsManager");
        admob.Initialize(bannerId, interstitialId, crossEnabled);
        idle();
        return admob;
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; tasks posted with a delay stay queued.
        ShadowLooper.idleMainLooper();
    }

    /** What the game's script received. */
    private static List<String> game() {
        List<String> messages = new ArrayList<>();
        // Each UnitySendMessage is logged as "gameObject.method(message)", so this list holds the
        // game's messages in the order they were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * With no names this returns an empty list, which asserts that nothing reached the game.
     */
    private static List<String> events(String... names) {
        List<String> messages = new ArrayList<>();
        for (String name : names) {
            messages.add("AdsManager." + name);
        }
        return messages;
    }

    @Test
    public void setUpKeepsOneInstanceAndTheSetActivityWins() {
        AdMob admob = AdMob.instance();
        assertSame(admob, AdMob.instance());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        admob.setActivity(game);
        admob.SetCallbackHandlerName("AdsManager");
        admob.Initialize("banner", "", false);
        idle();
        // The layout is attached to the content view of the activity given to setActivity, not to
        // currentActivity.
        assertSame(game.findViewById(android.R.id.content), admob.layout.getParent());
        assertTrue(ShadowLog.getLogsForTag("admob").isEmpty());

        admob.setDebuggable(true);
        admob.startAdMob();
        idle();
        // The plug-in logs under tag "admob" only after setDebuggable(true).
        assertFalse(ShadowLog.getLogsForTag("admob").isEmpty());
        assertEquals(events("onAdLoadedEvent()"), game());
    }

    @Test
    public void initializeSizesTheBannerByTheScreensDiagonal() {
        String[][] screens = {{"w320dp-h470dp-mdpi", "320"}, {"w1024dp-h600dp-mdpi", "468"},
                {"w1280dp-h800dp-mdpi", "728"}};
        for (String[] screen : screens) {
            // The singleton and the activity are rebuilt for each screen, so every Initialize sees
            // the new qualifiers.
            AdMob._instance = null;
            RuntimeEnvironment.setQualifiers(screen[0]);
            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
            View banner = initialize("banner", "", false).getAdView();
            banner.measure(0, 0);
            assertEquals(screen[0], Integer.parseInt(screen[1]), banner.getMeasuredWidth());
        }
    }

    @Test
    public void initializeWithAnEmptyBannerIdAndABlankInterstitialIdBuildsNeither() {
        // An empty banner id and a whitespace-only interstitial id are both treated as absent,
        // even with the close button enabled.
        AdMob admob = initialize("", "   ", true);
        assertNull(admob.getAdView());
        assertNull(admob.layout);
        admob.startAdMob();
        admob.showAdmobInterstitial();
        idle();
        assertEquals(events(), game());
    }

    @Test
    public void startShowsALoadedBannerWithItsCloseButton() {
        AdMob admob = initialize("banner", "", true);
        assertEquals(View.GONE, admob.layout.getVisibility());
        admob.startAdMob();
        idle();
        assertEquals(View.VISIBLE, admob.layout.getVisibility());
        assertEquals(View.VISIBLE, admob.getAdView().getVisibility());
        assertSame(admob.layout, admob.crossButton.getParent());
        assertNotNull(admob.crossButton.getBackground());
        assertEquals(View.VISIBLE, admob.crossButton.getVisibility());
        assertEquals(events("onAdLoadedEvent()"), game());
    }

    @Test
    public void aFailedBannerTellsTheGameWhy() {
        // A whitespace-only banner id still builds a layout, but the load fails. The game gets the
        // reason first and then the failure, and the layout stays hidden.
        AdMob admob = initialize("   ", "", false);
        admob.startAdMob();
        idle();
        assertEquals(View.GONE, admob.layout.getVisibility());
        assertEquals(events("onErrorReasonEvent(Invalid request)", "onAdFailedToLoadEvent()"), game());
    }

    @Test
    public void stopHidesTheBannerAndMutesItUntilStart() {
        AdMob admob = initialize("banner", "", true);
        admob.startAdMob();
        // stopAdMob runs before idle(), so the queued load result never reaches the game. The
        // click afterwards sends nothing either.
        admob.stopAdMob();
        idle();
        assertEquals(View.GONE, admob.getAdView().getVisibility());
        assertEquals(View.GONE, admob.crossButton.getVisibility());
        admob.getAdView().performClick();
        assertEquals(events(), game());

        admob.startAdMob();
        idle();
        assertEquals(View.VISIBLE, admob.getAdView().getVisibility());
        assertEquals(events("onAdLoadedEvent()"), game());
    }

    @Test
    public void theInterstitialShowsAsSoonAsItLoads() {
        AdMob admob = initialize("", "interstitial", false);
        admob.showAdmobInterstitial();
        idle();
        assertEquals(events("onAdOpenedEvent()", "onAdLoadedEvent()", "onAdClosedEvent()"), game());
    }

    @Test
    public void theCloseButtonHidesTheBannerFor14Seconds() {
        AdMob admob = initialize("banner", "", true);
        admob.startAdMob();
        idle();
        admob.crossButton.performClick();
        assertEquals(View.GONE, admob.layout.getVisibility());
        // After 13999 ms the banner is still hidden; one more millisecond reaches 14000 ms, and it
        // shows again.
        ShadowLooper.idleMainLooper(13999, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, admob.layout.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, admob.layout.getVisibility());
    }

    @Test
    public void positionsSetTheLayoutAndParamsGravity() {
        AdMob admob = initialize("banner", "", false);
        // Android gravity values: 49 is TOP|CENTER_HORIZONTAL (48|1), and 81 is
        // BOTTOM|CENTER_HORIZONTAL (80|1).
        admob.SetLayoutPosition(49);
        admob.SetBannerPosition(81);
        idle();
        assertEquals(49, admob.layout.getGravity());
        assertEquals(81, admob.params.gravity);
    }

    @Test
    public void aBannerClickReportsOpenedLeftAndClosed() {
        AdMob admob = initialize("banner", "", false);
        admob.getAdView().performClick();
        assertEquals(events("onAdOpenedEvent()", "onAdLeftApplicationEvent()", "onAdClosedEvent()"), game());
    }

    @Test
    public void lifecycleReachesTheGameOnlyWithABanner() {
        AdMob admob = initialize("banner", "", false);
        admob.onPause();
        admob.onResume();
        admob.onDestroy();
        assertEquals(events("onPause()", "onResume()", "onDestroy()"), game());

        AdMob._instance = null;
        // Clears the first half's messages, so the second assertion checks only the plug-in built
        // without a banner.
        ShadowLog.clear();
        AdMob none = initialize("", "", false);
        none.onPause();
        none.onResume();
        none.onDestroy();
        assertEquals(events(), game());
    }
}
