/* Stand-in for a Google Mobile Ads SDK internal video controller object: an empty token a test can create and compare. */
package com.google.android.gms.internal.ads;

public class bsz {
}
