/*
 * Connects Unity with Google Mobile Ads. A lazily created singleton builds a banner and an
 * interstitial on the UI thread, loads them when asked, and reports each listener event back to a
 * named Unity object through UnitySendMessage. Initialize must run first, because it creates the
 * AdView, the full-screen layout that hosts it, the optional close button and both listeners.
 * startAdMob, stopAdMob, showAdmobInterstitial and the position setters only act on what
 * Initialize built. The banner layout stays hidden until an ad loads, and an interstitial is shown
 * as soon as its load completes.
 */
package com.google.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sdk.unity.R;
import com.unity3d.player.UnityPlayer;

/**
 * Holds all ad state for the app in one shared instance. The views, layout params and listeners
 * are created inside Initialize and then reused by every later call.
 */
public class AdMob {
    /**
     * Created lazily by instance() and never replaced afterwards.
     */
    static AdMob _instance = null;
    private static String TAG = "admob";
    /**
     * Exists only when Initialize ran with crossEnabled true. Otherwise it stays null, and every
     * use of it is guarded.
     */
    Button crossButton;
    Handler handler;
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage. It should be set through
     * SetCallbackHandlerName before any ad event can fire.
     */
    public String handlerName;
    /**
     * Full-screen container added over the activity content. It holds the banner and, when
     * enabled, the close button, so hiding it hides both.
     */
    LinearLayout layout;
    AdListener listener;
    private AdView mAdmobView;
    boolean isDebug = false;
    /**
     * An activity set through setActivity; when this is null, getActivity falls back to Unity's
     * current activity.
     */
    Activity _activity = null;
    /**
     * The same object is passed to addContentView and later mutated by onAdLoaded and
     * SetBannerPosition.
     */
    LinearLayout.LayoutParams params = null;
    AdListener interstitialListener = null;
    private InterstitialAd interstitialAdmob = null;
    /**
     * Only cleared in stopAdMob and read in a debug log; nothing shown here sets it to true.
     */
    boolean isShowAdMob = false;
    boolean showInterstitialNow = false;

    public AdView getAdView() {
        return this.mAdmobView;
    }

    /**
     * Creates the singleton on the first call; every later call returns that same object.
     */
    public static AdMob instance() {
        if (_instance == null) {
            _instance = new AdMob();
            Log.i("compliance", "Google Play Services : [ SDK Version 6.1.17 ]");
        }
        return _instance;
    }

    /**
     * An activity set explicitly through setActivity takes priority over
     * UnityPlayer.currentActivity.
     */
    private Activity getActivity() {
        if (this._activity != null) {
            return this._activity;
        }
        return UnityPlayer.currentActivity;
    }

    public void setActivity(Activity act) {
        this._activity = act;
    }

    /**
     * Every listener and lifecycle method uses this name as the target of its Unity messages.
     */
    public void SetCallbackHandlerName(String _handler) {
        this.handlerName = _handler;
    }

    public void setDebuggable(boolean isDebuggable) {
        this.isDebug = isDebuggable;
    }

    /**
     * Builds the banner when bannerId is non-empty and the interstitial when interstitialId is
     * non-blank, then attaches listeners to both. Nothing is loaded here: startAdMob and
     * showAdmobInterstitial send the actual requests.
     */
    public void Initialize(final String bannerId, final String interstitialId, final boolean crossEnabled) {
        // View creation has to happen on the UI thread, so the whole setup is posted there and
        // this method returns before it has run.
        getActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (AdMob.this.isDebug) {
                    Log.i(AdMob.TAG, "Initialize Reach ");
                }
                // Guards against a repeat call. Once a banner exists, later calls build nothing,
                // not even a new interstitial.
                if (AdMob.this.mAdmobView == null) {
                    if (!bannerId.isEmpty()) {
                        AdMob.this.mAdmobView = new AdView(AdMob.this.getActivity());
                        // The banner id is trimmed before use, so stray spaces around it do not
                        // reach the ad unit id.
                        AdMob.this.mAdmobView.setAdUnitId(bannerId.trim());
                        AdMob.this.mAdmobView.setAdSize(AdMob.this.getAdmobOptimalSize());
                        AdMob.this.mAdmobView.setVisibility(View.VISIBLE);
                        if (AdMob.this.isDebug) {
                            Log.i(AdMob.TAG, "mAdmobView Created ");
                        }
                        AdMob.this.layout = new LinearLayout(AdMob.this.getActivity());
                        // MATCH_PARENT in both directions makes the layout cover the whole screen,
                        // and its gravity decides where the banner sits inside it.
                        AdMob.this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        AdMob.this.params.gravity = Gravity.LEFT;
                        AdMob.this.layout.setGravity(Gravity.LEFT);
                        AdMob.this.layout.addView(AdMob.this.mAdmobView);
                        // The layout is attached on top of the existing content view rather than
                        // replacing it, so the Unity view stays underneath.
                        AdMob.this.getActivity().addContentView(AdMob.this.layout, AdMob.this.params);
                        // The layout starts GONE and is only made VISIBLE in onAdLoaded.
                        // No empty space shows before an ad arrives.
                        AdMob.this.layout.setVisibility(View.GONE);
                        // The banner callbacks forward to Unity under generic event names, which
                        // the interstitial listener below also uses. The receiver therefore gets
                        // the same names from either ad.
                        AdMob.this.listener = new AdListener() {
                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdClosed() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "onAdClosed");
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdClosedEvent", "");
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdFailedToLoad(int error) {
                                String message = "onAdFailedToLoad: " + AdMob.this.getErrorReason(error);
                                // getErrorReason also sends its own onErrorReasonEvent carrying
                                // the text, so a single failure produces two Unity messages.
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdFailedToLoadEvent", "");
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, message);
                                }
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdLeftApplication() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "onAdLeftApplication");
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdLeftApplicationEvent", "");
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdOpened() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "onAdOpened");
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdOpenedEvent", "");
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdLoaded() {
                                // Visibility is restored here because stopAdMob sets the banner
                                // and the close button to GONE. A new load after a stop therefore
                                // makes them reappear.
                                AdMob.this.mAdmobView.setVisibility(View.VISIBLE);
                                if (AdMob.this.crossButton != null) {
                                    AdMob.this.crossButton.setVisibility(View.VISIBLE);
                                }
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "Admob onAdLoaded");
                                }
                                AdMob.this.layout.setVisibility(View.VISIBLE);
                                // Once the first ad loads, the params gravity moves to the
                                // bottom, overriding the initial LEFT.
                                AdMob.this.params.gravity = Gravity.BOTTOM;
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdLoadedEvent", "");
                            }
                        };
                        AdMob.this.mAdmobView.setAdListener(AdMob.this.listener);
                        if (AdMob.this.isDebug) {
                            Log.i(AdMob.TAG, "mAdmobView Listener Created ");
                        }
                        // The close button goes into the same layout after the banner, so with the
                        // default horizontal LinearLayout it sits to the banner's right.
                        if (crossEnabled) {
                            AdMob.this.crossButton = new Button(AdMob.this.getActivity());
                            AdMob.this.crossButton.setBackgroundResource(R.drawable.adcrossingbtn);
                            AdMob.this.crossButton.setVisibility(View.VISIBLE);
                            AdMob.this.crossButton.setOnClickListener(new View.OnClickListener() {
                                @Override // android.view.View.OnClickListener
                                public void onClick(View view) {
                                    // Tapping the button hides the whole layout, banner included,
                                    // for 14000 ms, which is 14 seconds. After that the layout
                                    // shows again, without any new ad request.
                                    AdMob.this.layout.setVisibility(View.GONE);
                                    // A Handler created inside the click callback binds to the UI
                                    // thread's looper, so the delayed run also changes visibility
                                    // on that thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override // java.lang.Runnable
                                        public void run() {
                                            AdMob.this.layout.setVisibility(View.VISIBLE);
                                        }
                                    }, 14000L);
                                }
                            });
                            AdMob.this.layout.addView(AdMob.this.crossButton);
                        }
                    }
                    // Unlike the banner id, this id is trimmed only for the emptiness check. The
                    // untrimmed string is the one passed to setAdUnitId.
                    if (!interstitialId.trim().isEmpty()) {
                        AdMob.this.interstitialAdmob = new InterstitialAd(AdMob.this.getActivity());
                        AdMob.this.interstitialAdmob.setAdUnitId(interstitialId);
                        AdMob.this.interstitialListener = new AdListener() {
                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdClosed() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "AdMob Interstitial:   onAdClosed");
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdClosedEvent", "");
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdFailedToLoad(int error) {
                                String message = "AdMob Interstitial: onAdFailedToLoad: " + AdMob.this.getErrorReason(error);
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdFailedToLoadEvent", "");
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, message);
                                }
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdLeftApplication() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "AdMob Interstitial: onAdLeftApplication");
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdLeftApplicationEvent", "");
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdOpened() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "AdMob Interstitial:  onAdOpened");
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdOpenedEvent", "");
                            }

                            @Override // com.google.android.gms.ads.AdListener
                            public void onAdLoaded() {
                                if (AdMob.this.isDebug) {
                                    Log.d(AdMob.TAG, "AdMob Interstitial: onAdLoaded");
                                }
                                // Showing directly on load is what makes showAdmobInterstitial
                                // work: that method only requests an ad, and the display happens
                                // here.
                                if (AdMob.this.interstitialAdmob != null && AdMob.this.interstitialAdmob.isLoaded()) {
                                    AdMob.this.interstitialAdmob.show();
                                }
                                UnityPlayer.UnitySendMessage(AdMob.this.handlerName, "onAdLoadedEvent", "");
                            }
                        };
                        AdMob.this.interstitialAdmob.setAdListener(AdMob.this.interstitialListener);
                    }
                    if (AdMob.this.isDebug) {
                        Log.i(AdMob.TAG, "**** Banner Ad Initialized with Ids ");
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless Initialize created a banner. Each call sends a fresh request, and the
     * listener is reattached first because stopAdMob detaches it.
     */
    public void startAdMob() {
        if (this.isDebug) {
            Log.d(TAG, "startAdMob()  Called  " + this.isShowAdMob + "   " + (this.mAdmobView == null));
        }
        if (this.mAdmobView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Reattaching is needed after stopAdMob set the listener to null. Without it,
                    // onAdLoaded would never make the banner visible again.
                    AdMob.this.mAdmobView.setAdListener(AdMob.this.listener);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdMob.this.mAdmobView.loadAd(adRequest);
                    if (AdMob.this.isDebug) {
                        Log.d(AdMob.TAG, "Admob:  startAdMob() Called  Loading Request ");
                    }
                }
            });
        }
    }

    /**
     * With its listener removed and the view paused, a stopped banner stays hidden until
     * startAdMob reattaches the listener and loads again.
     */
    public void stopAdMob() {
        if (this.mAdmobView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AdMob.this.mAdmobView.setAdListener(null);
                    AdMob.this.mAdmobView.pause();
                    AdMob.this.mAdmobView.setVisibility(View.GONE);
                    AdMob.this.isShowAdMob = false;
                    if (AdMob.this.crossButton != null) {
                        AdMob.this.crossButton.setVisibility(View.GONE);
                    }
                    if (AdMob.this.isDebug) {
                        Log.d(AdMob.TAG, "Admob:  stopAdMob() Called  Loading Request ");
                    }
                }
            });
        }
    }

    /**
     * Only requests an interstitial. The interstitial listener's onAdLoaded shows it, so the ad
     * appears whenever the load finishes, and a failed load only reaches Unity as
     * onAdFailedToLoadEvent.
     */
    public void showAdmobInterstitial() {
        if (this.interstitialAdmob != null) {
            try {
                // The outer try covers posting the Runnable, while the inner one covers building
                // the request and loading. Both only print the stack trace.
                getActivity().runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            AdMob.this.interstitialAdmob.loadAd(adRequest);
                            if (AdMob.this.isDebug) {
                                Log.d(AdMob.TAG, "Admob:  showAdmobInterstitial() Called New Loading Request ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This and the next two methods call the AdView directly on the caller's thread. They notify
     * Unity only when a banner exists.
     */
    public void onResume() {
        if (this.mAdmobView != null) {
            this.mAdmobView.resume();
            UnityPlayer.UnitySendMessage(this.handlerName, "onResume", "");
        }
    }

    public void onPause() {
        if (this.isDebug) {
            Log.i(TAG, "Admob onPause() Called " + (this.mAdmobView == null));
        }
        if (this.mAdmobView != null) {
            this.mAdmobView.pause();
            UnityPlayer.UnitySendMessage(this.handlerName, "onPause", "");
        }
    }

    public void onDestroy() {
        if (this.isDebug) {
            Log.i(TAG, "Admob onDestroy() Called " + (this.mAdmobView == null));
        }
        if (this.mAdmobView != null) {
            this.mAdmobView.destroy();
            UnityPlayer.UnitySendMessage(this.handlerName, "onDestroy", "");
        }
    }

    /**
     * Sets the gravity of the inner layout itself, which positions the banner and close button
     * within the full-screen container. It does not touch the layout params.
     */
    public void SetLayoutPosition(final int pos) {
        getActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdMob.this.layout.setGravity(pos);
                if (AdMob.this.isDebug) {
                    Log.d(TAG, "Gravity Value " + pos);
                }
            }
        });
    }

    /**
     * Only mutates the shared LayoutParams object; it runs on the UI thread and only when a banner
     * exists.
     */
    public void SetBannerPosition(final int pos) {
        if (this.mAdmobView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AdMob.this.params.gravity = pos;
                }
            });
        }
    }

    /**
     * Picks the banner size from an estimated diagonal: LEADERBOARD above 8 inches, FULL_BANNER
     * above 6, otherwise BANNER.
     */
    private AdSize getAdmobOptimalSize() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // dm.density times DENSITY_DEFAULT (160) estimates dots per inch. A 1080x1920 screen at
        // density 3.0 gives 480, so it is 2.25 by 4.0 inches, about a 4.6-inch diagonal and
        // BANNER. A 1600x2560 screen at density 2.0 gives 5 by 8 inches, about 9.4 inches and
        // LEADERBOARD.
        double density = dm.density * DisplayMetrics.DENSITY_DEFAULT;
        double x = Math.pow(dm.widthPixels / density, 2.0d);
        double y = Math.pow(dm.heightPixels / density, 2.0d);
        // screen diagonal in inches
        double screenInches = Math.sqrt(x + y);
        // The checks go from largest to smallest, so a 9-inch screen matches LEADERBOARD before
        // the 6-inch test is reached.
        if (screenInches > 8.0d) {
            return AdSize.LEADERBOARD;
        }
        if (screenInches > 6.0d) {
            return AdSize.FULL_BANNER;
        }
        return AdSize.BANNER;
    }

    /**
     * Maps error codes 0 to 3 to text; any other code leaves the empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case 0:
                errorReason = "Internal error";
                break;
            case 1:
                errorReason = "Invalid request";
                break;
            case 2:
                errorReason = "Network Error";
                break;
            case 3:
                errorReason = "No fill";
                break;
        }
        // The text goes to Unity even when it is empty, so every call to this method produces an
        // onErrorReasonEvent.
        UnityPlayer.UnitySendMessage(this.handlerName, "onErrorReasonEvent", errorReason);
        return errorReason;
    }
}
