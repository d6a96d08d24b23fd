/* Small replacement for the Android-Image-Cropper CropImage helper: builds the request that opens
 * CropImageActivity for a picture and reads the cropped picture (or the error) back from its result. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** Request extras: aspect ratio parts (0 = free). Source is the data Uri. */
    public static final String EXTRA_ASPECT_RATIO_X = "com.theartofdev.edmodo.cropper.ASPECT_RATIO_X";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.theartofdev.edmodo.cropper.ASPECT_RATIO_Y";
    /** Result extra holding the Exception when the result code is 204. */
    public static final String EXTRA_ERROR = "com.theartofdev.edmodo.cropper.ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop screen's outcome, or null when there is no result Intent (e.g. cancelled). */
    @SuppressWarnings("deprecation")
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX;
        private int aspectY;
        private CropImageView.Guidelines guidelines;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Fixes the crop to the aspect ratio x:y. */
        public ActivityBuilder a(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        /**
         * Guidelines are kept in the builder but never put in the request, so the crop screen
         * ignores them; in the library they set when crop guidelines are drawn.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.setData(source);
            intent.putExtra(EXTRA_ASPECT_RATIO_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_RATIO_Y, aspectY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** Uri of the cropped picture file, or null on error. */
        public Uri b() {
            return uri;
        }

        /** The error that stopped the crop, or null. */
        public Exception c() {
            return error;
        }
    }
}
