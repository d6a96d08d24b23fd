/*
 * Stand-in for the Facebook Audience Network SDK banner view AdView: no network. loadAd() reports
 * later on the main thread: no fill by default, or, with FakeFacebookAds.fill, a grey "Ad" box.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final AdSize adSize;
    private AdListener listener;

    /**
     * Unlike the SDK, this stub ignores placementId.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean filled = FakeFacebookAds.fill;
        FakeFacebookAds.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    removeAllViews();
                    addView(FakeFacebookAds.placeholder(getContext(), adSize.heightDp));
                }
                FakeFacebookAds.report(listener, AdView.this, filled);
            }
        });
    }

    /** Drops the listener and the shown ad; a load still under way then tells no one. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
