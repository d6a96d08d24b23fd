/*
 * Stand-in switch and helpers for the Facebook Audience Network stand-ins: no network, no SDK.
 * Every load reports no fill (AdListener.onError) unless a test sets FakeFacebookAds.fill = true
 * before the load starts; tests should set it back to false when done.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FakeFacebookAds {

    /** When true, loads started from now on succeed; when false (default) they report no fill. */
    public static boolean fill = false;

    private FakeFacebookAds() {
    }

    /** Runs the callback later on the main thread. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Tells the listener, if any, that the ad loaded or had no fill. */
    static void report(AdListener listener, Ad ad, boolean filled) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, AdError.NO_FILL);
        }
    }

    /** A plain grey "Ad" box, heightDp tall and as wide as its parent. */
    static View placeholder(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
