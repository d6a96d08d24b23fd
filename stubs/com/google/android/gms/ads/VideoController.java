/* Stand-in video controller for the Google Mobile Ads stand-ins: just holds the bsz that a() returns. */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.bsz;

public class VideoController {

    private final bsz controller;

    public VideoController(bsz controller) {
        this.controller = controller;
    }

    public bsz a() {
        return controller;
    }
}
