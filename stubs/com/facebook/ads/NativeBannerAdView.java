/* Stand-in for the Facebook Audience Network SDK class NativeBannerAdView: render() gives a grey "Ad" placeholder 100dp tall. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    private NativeBannerAdView() {
    }

    /**
     * Unlike the SDK, the ad, type and attributes are ignored here.
     */
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        return FakeFacebookAds.placeholder(context, 100);
    }
}
