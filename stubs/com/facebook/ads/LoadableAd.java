/*
 * Stand-in base of the Facebook Audience Network stand-ins' ad objects: no network. loadAd()
 * reports later on the main thread, to the listener set by then: no fill unless
 * FakeFacebookAds.fill is set. destroy() drops the listener and the loaded ad.
 */
package com.facebook.ads;

abstract class LoadableAd implements Ad {

    AdListener listener;
    boolean loaded;

    public void loadAd() {
        final boolean filled = FakeFacebookAds.fill;
        FakeFacebookAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                FakeFacebookAds.report(listener, LoadableAd.this, filled);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops the listener and the loaded ad; a load still under way then tells no one. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
