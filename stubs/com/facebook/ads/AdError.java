/* Stand-in for the Facebook Audience Network SDK class AdError: only the no-fill error the stand-ins report. */
package com.facebook.ads;

public class AdError {

    /** The error every stand-in load reports when FakeFacebookAds.fill is false. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
