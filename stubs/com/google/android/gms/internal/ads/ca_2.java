/* Stand-in for a Google Mobile Ads SDK internal type that ll.o() declares (ll always returns null): empty. */
package com.google.android.gms.internal.ads;

public interface ca_2 {
}
