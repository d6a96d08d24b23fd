/* Stand-in for the Facebook Audience Network SDK interface Ad: a marker for ad objects passed to listeners. */
package com.facebook.ads;

public interface Ad {
}
