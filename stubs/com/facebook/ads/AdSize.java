/* Stand-in for the Facebook Audience Network SDK class AdSize: only the 320x50 banner size. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_320_50 = new AdSize(50);

    /** Height in dp of the placeholder a loaded banner shows. */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
