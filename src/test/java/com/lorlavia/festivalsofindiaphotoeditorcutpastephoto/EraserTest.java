/*
 * Robolectric tests of CutOutPainDrawActivity. setUp puts a solid red 200 by 250 bitmap in
 * AppUtils.editBitmap before building the activity. v is the DrawView found as the first child of
 * root's first child, and root's later children are the controls, reached by index. Buttons are
 * pressed through the decor view at their window centre, and tearDown clears the static
 * editBitmap.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    private CutOutPainDrawActivity a;
    private ViewGroup root;
    private CutOutPainDrawActivity.DrawView v;

    @Before
    public void setUp() {
        AppUtils.editBitmap = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        AppUtils.editBitmap.eraseColor(Color.RED);
        a = Robolectric.buildActivity(CutOutPainDrawActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        root = a.findViewById(R.id.FrameLayoutWhole);
        v = (CutOutPainDrawActivity.DrawView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @After
    public void tearDown() {
        AppUtils.editBitmap = null;
    }

    private static void touch(View target, float x, float y) {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private void press(View button) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        View window = a.getWindow().getDecorView();
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        assertTrue("button outside the window", x < window.getWidth() && y < window.getHeight());
        touch(window, x, y);
    }

    @Test
    public void eraseUndoRedoAndControls() {
        // The test keeps this reference and checks it after every action, so undo and redo must
        // change this bitmap's pixels instead of replacing it.
        Bitmap mask = v.maskBitmap;
        assertEquals(Color.RED, mask.getPixel(10, 10));
        // A view point maps to a different mask point: the tap at (144, 300) clears mask pixel
        // (144, 50) and leaves mask pixel (144, 300) red.
        touch(v, 144, 300);
        assertEquals(0, Color.alpha(mask.getPixel(144, 50)));
        assertEquals(Color.RED, mask.getPixel(144, 300));
        touch(v, 40, 300);
        View undo = root.getChildAt(3), redo = root.getChildAt(4);
        // The first undo restores only the later stroke at x 40. Two more undos, one more than the
        // strokes left, must also restore x 144 without failing.
        press(undo);
        assertEquals(Color.RED, mask.getPixel(40, 50));
        assertEquals(0, Color.alpha(mask.getPixel(144, 50)));
        press(undo);
        press(undo);
        assertEquals(Color.RED, mask.getPixel(144, 50));
        // Three redos, one more than the two strokes undone, bring both strokes back; a further
        // undo then removes the newest one, at x 40.
        press(redo);
        press(redo);
        press(redo);
        assertEquals(0, Color.alpha(mask.getPixel(40, 50)));
        press(undo);
        assertEquals(Color.RED, mask.getPixel(40, 50));
        // Six more strokes must leave only five entries in undoHistory, read by reflection, so
        // older entries are dropped.
        for (int i = 0; i < 6; i++)
            touch(v, 20 + 40 * i, 300);
        assertEquals(5, ((List<?>) ReflectionHelpers.getField(a, "undoHistory")).size());

        // Root child 2 toggles the eraser: the first press hides children 7 and 9, and the second
        // press shows child 9 again.
        View eraser = root.getChildAt(2);
        press(eraser);
        assertEquals(View.GONE, root.getChildAt(7).getVisibility());
        assertEquals(View.GONE, root.getChildAt(9).getVisibility());
        press(eraser);
        assertEquals(View.VISIBLE, root.getChildAt(9).getVisibility());

        // Moving hardness to 50 must replace the MaskFilter on eraserPaint, and moving it on to
        // 100 must keep that same filter object.
        SeekBar hardness = (SeekBar) root.getChildAt(9);
        Paint paint = ReflectionHelpers.getField(v, "eraserPaint");
        MaskFilter start = paint.getMaskFilter();
        hardness.setProgress(50);
        MaskFilter blur = paint.getMaskFilter();
        assertNotSame(start, blur);
        hardness.setProgress(100);
        assertSame(blur, paint.getMaskFilter());
    }

    @Test
    public void galleryPickCropRestartsEraser() throws Exception {
        // Root child 5 starts the gallery pick as a chooser with request code 1.
        press(root.getChildAt(5));
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File f = new File(a.getCacheDir(), "pick.png");
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        s.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Returning a file Uri must lead to a crop request with code 203; the crop activity's own
        // result is then handed back.
        ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent result = shadowOf(c).getResultIntent();
        s.receiveResult(crop.intent, shadowOf(c).getResultCode(), result);
        // Handling the crop result must restart the eraser screen. 400 by 300 is expected back as
        // 240 by 300, the same 4:5 proportion as the 200 by 250 starting bitmap, and equal pixel
        // for pixel to the cropped file.
        Intent restart = s.getNextStartedActivity();
        assertEquals(CutOutPainDrawActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(240, AppUtils.editBitmap.getWidth());
        assertEquals(300, AppUtils.editBitmap.getHeight());
        assertTrue(BitmapFactory.decodeFile(result.getData().getPath()).sameAs(AppUtils.editBitmap));
    }

    @Test
    public void doneSavesCutOutAndOpensEditor() throws Exception {
        // After one stroke, Done is pressed, and the test polls up to 500 times, 20 ms apart,
        // until an activity is started.
        touch(v, 144, 300);
        press(root.getChildAt(6));
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(EditCutOutPicActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "TempEraserPic.png").getPath());
        // The saved PNG must have the DrawView's width, stay red where nothing was erased, and be
        // transparent at (144, 50), the point the stroke cleared.
        assertEquals(v.getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(10, 10));
        assertEquals(0, Color.alpha(saved.getPixel(144, 50)));
    }
}
