/* Stand-in for the Facebook Audience Network SDK class NativeAdViewAttributes: the placeholder ad ignores the colours. */
package com.facebook.ads;

public class NativeAdViewAttributes {

    public void setBackgroundColor(int color) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setDescriptionTextColor(int color) {
    }

    public void setButtonBorderColor(int color) {
    }

    public void setButtonTextColor(int color) {
    }
}
