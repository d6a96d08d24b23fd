/*
 * Stand-in for the Google Mobile Ads SDK class AdListener: empty callbacks to override.
 * a() = loaded, c() = interstitial closed, onAdFailedToLoad(code) = failed; b() and d() are never
 * called by the stand-ins.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
