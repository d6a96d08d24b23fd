/* Stand-in for the Google Mobile Ads SDK class AdSize: the two sizes the app uses, as placeholder heights. */
package com.google.android.gms.ads;

public final class AdSize {

    /** A 100dp tall banner. */
    public static final AdSize c = new AdSize(100);

    /** A 50dp tall banner. */
    public static final AdSize g = new AdSize(50);

    /** Height in dp of the placeholder a loaded banner shows. */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
