/*
 * Stand-in for the Google Mobile Ads SDK class InterstitialAd: no network, no screen.
 * loadAd() reports later on the main thread (no fill unless FakeGoogleAds.fill); a() tells whether
 * an ad is loaded; b() shows a loaded ad, which uses it up and reports c() (closed) on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this stub never checks that an ad unit ID is set.
     */
    public void loadAd(AdRequest request) {
        final boolean filled = FakeGoogleAds.fill;
        FakeGoogleAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                FakeGoogleAds.report(listener, filled);
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        FakeGoogleAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.c();
                }
            }
        });
    }
}
