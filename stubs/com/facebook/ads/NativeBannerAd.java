/* Stand-in for the Facebook Audience Network SDK native banner ad NativeBannerAd: a NativeAd stand-in. */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
