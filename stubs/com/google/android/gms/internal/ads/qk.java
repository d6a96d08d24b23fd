/* Stand-in for a Google Mobile Ads SDK internal marker annotation: carries no data and does nothing. */
package com.google.android.gms.internal.ads;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface qk {
}
