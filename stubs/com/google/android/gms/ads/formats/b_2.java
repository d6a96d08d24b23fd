/* Stand-in for a Google Mobile Ads SDK native-ad format holder: only the nested image class b_3. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class b_2 {

    private b_2() {
    }

    /** An image: a() the drawable, b() its Uri, c() its scale. */
    public static class b_3 {

        private final Drawable drawable;
        private final Uri uri;
        private final double scale;

        public b_3(Drawable drawable, Uri uri, double scale) {
            this.drawable = drawable;
            this.uri = uri;
            this.scale = scale;
        }

        public Drawable a() {
            return drawable;
        }

        public Uri b() {
            return uri;
        }

        public double c() {
            return scale;
        }
    }
}
