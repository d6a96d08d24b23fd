/* Small replacement for the Android-Image-Cropper crop screen: with no UI, it crops the centre of the
 * given picture to the requested aspect ratio, saves it in the cache folder and returns its file Uri. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library's CropImageActivity, where the user moves and sizes the crop window, this one
 * shows nothing: it decodes the data Uri, keeps the largest centred part with the requested ratio
 * (all of it for 0), saves that in the cache folder and finishes at once with the file Uri or the
 * error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Bitmap picture = read(request.getData());
            Bitmap cropped = cropCentre(picture,
                    request.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0),
                    request.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(save(cropped))));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap read(Uri uri) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no picture Uri given");
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("cannot open " + uri);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("cannot decode picture " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** Largest centred part of the picture with ratio x:y; the whole picture when no ratio is set. */
    private static Bitmap cropCentre(Bitmap picture, int x, int y) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (x <= 0 || y <= 0) {
            return picture;
        }
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * y > (long) height * x) {
            cropWidth = (int) Math.max(1, (long) height * x / y);
        } else {
            cropHeight = (int) Math.max(1, (long) width * y / x);
        }
        if (cropWidth == width && cropHeight == height) {
            return picture;
        }
        return Bitmap.createBitmap(picture, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
    }

    /** Writes PNG when the picture has transparency, JPEG otherwise. */
    private File save(Bitmap bitmap) throws IOException {
        boolean png = bitmap.hasAlpha();
        File file = new File(getCacheDir(),
                "cropped_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
