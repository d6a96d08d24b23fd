package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Values shared between the screens: the services JSON address, the picture being cut out and
 * the saved picture picked in the gallery.
 */
public class AppUtils {
    // Runs and tests point this at the services host stand-in on loopback (see README).
    public static String serviceUrl = "http://localhost:8765/services.json";
    public static String selectedImagePath;
    public static Bitmap editBitmap;

    /**
     * Answers through NextActivity.isNetworkAvailable, so both checks give the same result.
     */
    public static boolean isOnline(Context context) {
        return NextActivity.isNetworkAvailable(context);
    }

    /**
     * Physical pixels of the current display, not density-independent units.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
