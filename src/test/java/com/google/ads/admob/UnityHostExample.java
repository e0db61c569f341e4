package com.google.ads.admob;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the Unity game's part: the engine's activity, and a script calling the plug-in as a game
 * does. Run it with the README's command; it prints what the game receives (tag Unity) and the
 * plug-in's debug log (tag admob).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() {
        // An empty property keeps Robolectric's default qualifiers; for example
        // w1024dp-h600dp-mdpi gives the 468 dp banner.
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            RuntimeEnvironment.setQualifiers(screen);
        }
        // Prints every log tag to stdout, so both the Unity and admob lines show.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        AdMob admob = AdMob.instance();
        admob.SetCallbackHandlerName(System.getProperty("handler", "AdsManager"));
        // Set before Initialize so nothing the plug-in logs from then on is missed.
        admob.setDebuggable(true);
        String banner = System.getProperty("banner", "");
        admob.Initialize(banner, System.getProperty("interstitial", ""),
                Boolean.parseBoolean(System.getProperty("cross", "false")));
        // Each call posts to the main looper; idling after each keeps the printed order the order
        // of calls.
        idle();
        admob.startAdMob();
        idle();
        // SetLayoutPosition needs a banner, so a game without one does not call it.
        if (!banner.isEmpty()) {
            admob.SetLayoutPosition(81);
            idle();
        }
        admob.showAdmobInterstitial();
        idle();
        admob.onPause();
        idle();
        admob.onResume();
        idle();
        admob.stopAdMob();
        idle();
        admob.onDestroy();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
