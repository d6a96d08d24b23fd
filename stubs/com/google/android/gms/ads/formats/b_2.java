/* Stand-in for a Google Mobile Ads SDK native-ad format holder: only the nested image class b_3. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.internal.ads.au_2;

public final class b_2 {

    private b_2() {
    }

    /** An image: a() the drawable, b() its Uri, c() its scale. */
    public static class b_3 extends au_2 {

        public b_3(Drawable drawable, Uri uri, double scale) {
            super(drawable, uri, scale);
        }
    }
}
