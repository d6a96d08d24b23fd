/* Stand-in for a Google Mobile Ads SDK internal image: holds a drawable, its Uri and its scale. */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class au_2 implements cf_2 {

    private final Drawable drawable;
    private final Uri uri;
    private final double scale;

    public au_2(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public Drawable a() {
        return drawable;
    }

    @Override
    public Uri b() {
        return uri;
    }

    @Override
    public double c() {
        return scale;
    }
}
