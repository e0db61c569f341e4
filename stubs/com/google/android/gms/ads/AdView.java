// Stand-in for Google Mobile Ads (Play Services 6.1), an ad service that is not rebuilt: a plain
// coloured banner of its AdSize. No network and no real ads: a load answers on the main thread,
// failing with an invalid request when the ad unit id is empty, and a click is the player tapping
// the banner, leaving for its page and coming back.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId = "";
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 110, 200));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The real AdView throws IllegalStateException when no ad unit id was set; this stub reports
     * an invalid request instead.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
            adListener.onAdClosed();
        }
        return true;
    }

    /** The stand-in refreshes nothing, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
