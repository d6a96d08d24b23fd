/*
 * Stand-in for the Google Mobile Ads SDK banner view AdView: no network. loadAd() reports later on
 * the main thread: onAdFailedToLoad by default, or, with FakeGoogleAds.fill, a grey "Ad" box and a().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * The SDK has no default size, and its loadAd() throws until setAdSize is called.
     */
    private AdSize adSize = AdSize.g;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean filled = FakeGoogleAds.fill;
        FakeGoogleAds.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    removeAllViews();
                    addView(FakeGoogleAds.placeholder(getContext(), adSize.heightDp));
                }
                FakeGoogleAds.report(listener, filled);
            }
        });
    }
}
