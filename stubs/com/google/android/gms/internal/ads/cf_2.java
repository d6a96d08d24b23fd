/* Stand-in for a Google Mobile Ads SDK internal image type: a() the drawable, b() its Uri, c() its scale. */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface cf_2 {

    Drawable a();

    Uri b();

    double c();
}
