/* Stand-in for the Facebook Audience Network SDK interface NativeAdListener: adds the media callback (never called). */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
