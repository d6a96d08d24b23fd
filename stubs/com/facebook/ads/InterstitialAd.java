/*
 * Stand-in for the Facebook Audience Network SDK class InterstitialAd: no network, no screen
 * (loading as in LoadableAd); show() of a loaded ad reports displayed then dismissed on the main
 * thread and uses the ad up.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {

    /**
     * Unlike the SDK, this stub ignores placementId.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        FakeFacebookAds.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
                interstitialListener.onInterstitialDisplayed(InterstitialAd.this);
                interstitialListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
