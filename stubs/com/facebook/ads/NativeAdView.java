/* Stand-in for the Facebook Audience Network SDK class NativeAdView: render() gives a grey "Ad" placeholder 300dp tall. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    /**
     * Unlike the SDK, the ad, type and attributes are ignored here.
     */
    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        return FakeFacebookAds.placeholder(context, 300);
    }
}
