/* Small replacement for the Android-Image-Cropper CropImageView: only its Guidelines setting, which
 * the crop builder accepts. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    private CropImageView() {
    }

    /** When crop guidelines would be drawn over the picture. */
    public enum Guidelines {
        /**
         * Only ON here; the library also has OFF and ON_TOUCH.
         */
        ON
    }
}
