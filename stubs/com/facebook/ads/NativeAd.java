/* Stand-in for the Facebook Audience Network SDK native ad NativeAd: no network, no assets (see LoadableAd). */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd {

    /**
     * Unlike the SDK, this stub ignores placementId.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
