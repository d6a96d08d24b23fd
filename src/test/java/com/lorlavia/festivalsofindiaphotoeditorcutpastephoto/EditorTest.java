/*
 * Robolectric tests of EditCutOutPicActivity. setUp writes a 100 by 100 blue TempEraserPic.png
 * before building the activity, and canvas is the parent of backgroundImage, whose child 1 is the
 * cut-out sticker. Buttons are pressed by sending touches to the decor view at their window
 * position, so a hidden or off-screen button fails the test instead of being clicked. tearDown
 * clears the activity's static fields, which would otherwise carry over between tests.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import colorpicker.ColorWheelView;
import sticker.StickerView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private final File ext = Environment.getExternalStorageDirectory();
    private ActivityController<EditCutOutPicActivity> ctrl;
    private EditCutOutPicActivity a;
    private ViewGroup canvas;

    @Before
    public void setUp() throws Exception {
        // The file is written before setup so the editor's first cut-out exists; its blue colour
        // is what the save test later finds at the centre of the saved picture.
        write(new File(ext, "TempEraserPic.png"), 100, 100, Color.BLUE);
        ctrl = Robolectric.buildActivity(EditCutOutPicActivity.class).setup();
        a = ctrl.get();
        idle();
        canvas = (ViewGroup) a.backgroundImage.getParent();
    }

    @After
    public void tearDown() {
        EditCutOutPicActivity.textPicPending = false;
        EditCutOutPicActivity.selectedSticker = null;
        EditCutOutPicActivity.savedFilePath = null;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void write(File f, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Sends a single MotionEvent at (x, y) in the target view's own coordinates.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View v, PointF p) {
        touch(v, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(v, MotionEvent.ACTION_UP, p.x, p.y);
        idle();
    }

    /**
     * Taps the centre of the button in window coordinates through the decor view, so the real hit
     * testing runs. The assertion fails when that centre lies outside the window, for example for
     * a button laid out past the screen's edge.
     */
    private void press(View button) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        View window = a.getWindow().getDecorView();
        PointF p = new PointF(at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        assertTrue("button outside the window", p.x < window.getWidth() && p.y < window.getHeight());
        tap(window, p);
    }

    /**
     * Requires a BitmapDrawable. The colour test expects one that holds no bitmap, so this returns
     * null there.
     */
    private Bitmap background() {
        return ((BitmapDrawable) a.backgroundImage.getDrawable()).getBitmap();
    }

    private Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(a.getAssets().open(path));
    }

    @Test
    public void cutOutStaysAndListsSetBackground() throws Exception {
        // The cut-out must survive its own delete handle: a toast appears instead, and canvas
        // still has two children.
        StickerView cut = (StickerView) canvas.getChildAt(1);
        tap(cut, cut.getDeleteHandleCenter());
        assertEquals("No Delete", ShadowToast.getTextOfLatestToast());
        assertEquals(2, canvas.getChildCount());
        int[] ids = {R.id.Bghorizontal, R.id.MixGbHorizontal, R.id.StickerHorizontal, R.id.EmojiMixHorizontal};
        // These are the expected item counts for the background, mix, sticker and emoji lists, in
        // that order. The last item's image is checked to have a bitmap.
        int[] counts = {50, 30, 30, 60};
        for (int i = 0; i < 4; i++) {
            HorizontalListView list = a.findViewById(ids[i]);
            assertEquals(counts[i], list.getChildCount());
            ImageView last = (ImageView) ((ViewGroup) list.getChildAt(counts[i] - 1)).getChildAt(0);
            assertNotNull(((BitmapDrawable) last.getDrawable()).getBitmap());
            // mainLayout children 8 to 11 open the four lists; pressing one must leave only that
            // list visible.
            press(a.mainLayout.getChildAt(8 + i));
            for (int j = 0; j < 4; j++)
                assertEquals(i == j, a.findViewById(ids[j]).getVisibility() == View.VISIBLE);
        }
        press(a.mainLayout.getChildAt(8));
        // Tapping 5 px into the third child goes through the list's own touch handling, which
        // reports position 2.
        tap(a.backgroundList, new PointF(a.backgroundList.getChildAt(2).getLeft() + 5, 5));
        assertTrue(background().sameAs(asset("AppBackground/ipl_2.jpg")));
        // performItemClick skips touch handling and reports position 7 directly.
        a.mixBackgroundList.performItemClick(null, 7, 0);
        assertTrue(background().sameAs(asset("MixBackground/mix_7.jpg")));
    }

    @Test
    public void stickersMoveCopyDeleteSelect() {
        // Adding sticker 3 appends a third child to canvas and makes that child the selected
        // sticker.
        a.stickerList.performItemClick(null, 3, 0);
        idle();
        assertEquals(3, canvas.getChildCount());
        StickerView s = (StickerView) canvas.getChildAt(2);
        assertSame(s, EditCutOutPicActivity.selectedSticker);
        RectF r = s.getBitmapRect();
        // A drag of (+30, +20) from the sticker's centre must move its bitmap rect by the same
        // amount, within half a pixel.
        touch(s, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(s, MotionEvent.ACTION_MOVE, r.centerX() + 30, r.centerY() + 20);
        touch(s, MotionEvent.ACTION_UP, r.centerX() + 30, r.centerY() + 20);
        assertEquals(r.left + 30, s.getBitmapRect().left, 0.5f);
        assertEquals(r.top + 20, s.getBitmapRect().top, 0.5f);
        // The copy handle appends a fourth child. Unlike the cut-out, the copy's delete handle
        // removes it from canvas entirely.
        tap(s, s.getCopyHandleCenter());
        assertEquals(4, canvas.getChildCount());
        StickerView copy = (StickerView) canvas.getChildAt(3);
        tap(copy, copy.getDeleteHandleCenter());
        assertEquals(3, canvas.getChildCount());
        assertEquals(-1, canvas.indexOfChild(copy));
        StickerView cut = (StickerView) canvas.getChildAt(1);
        // Tapping the centre of the cut-out selects it, and an emoji item must still add a new
        // child after that.
        tap(cut, new PointF(cut.getBitmapRect().centerX(), cut.getBitmapRect().centerY()));
        assertSame(cut, EditCutOutPicActivity.selectedSticker);
        a.emojiMixList.performItemClick(null, 59, 0);
        assertEquals(4, canvas.getChildCount());
    }

    @Test
    public void colourPickerPaintsBackground() {
        // mainLayout child 7 opens the colour dialog. After confirming, the chosen colour must
        // become the background colour and the bitmap must be cleared.
        a.mainLayout.getChildAt(7).performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ColorWheelView wheel = d.getWindow().getDecorView().findViewWithTag(ColorWheelView.TAG);
        wheel.selectIndex(8);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.HSVToColor(new float[]{240, 1, 1}), ((ColorDrawable) a.backgroundImage.getBackground()).getColor());
        assertNull(background());
    }

    @Test
    public void galleryCropBecomesBackground() throws Exception {
        // mainLayout child 4 starts the gallery pick with request code 1. Returning a file Uri
        // must lead to a crop request with code 203 and aspect ratio X 0.
        a.mainLayout.getChildAt(4).performClick();
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        File f = new File(a.getCacheDir(), "pick.png");
        write(f, 300, 200, Color.GREEN);
        s.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(0, crop.intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, -1));
        // The crop activity is built from the request intent, and its result is handed back
        // unchanged, so the crop step actually runs.
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        s.receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The 300 by 200 green picture is expected back as a 500 by 500 background that is green
        // at its centre (250, 250).
        assertEquals(500, background().getWidth());
        assertEquals(500, background().getHeight());
        assertEquals(Color.GREEN, background().getPixel(250, 250));
    }

    @Test
    public void textPictureAddedOnceOnResume() {
        // mainLayout child 12 opens CutOutTextActivity. Pressing Done with empty input must
        // neither finish the screen nor raise textPicPending.
        press(a.mainLayout.getChildAt(12));
        Intent next = shadowOf(a).getNextStartedActivity();
        CutOutTextActivity t = Robolectric.buildActivity(CutOutTextActivity.class, next).setup().get();
        View done = ((ViewGroup) t.textInput.getParent()).getChildAt(1);
        done.performClick();
        assertEquals("Enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertFalse(EditCutOutPicActivity.textPicPending);
        t.textInput.setText("Happy Diwali");
        done.performClick();
        assertTrue(t.isFinishing());
        assertTrue(EditCutOutPicActivity.textPicPending);
        assertTrue(new File(ext, "Text_Pic.png").isFile());
        // The first pause and resume uses up the pending flag and adds the text picture as a third
        // child. The second leaves the count at 3, so the picture is added only once.
        ctrl.pause().resume();
        idle();
        assertEquals(3, canvas.getChildCount());
        assertNotNull(((StickerView) canvas.getChildAt(2)).getBitmapRect());
        ctrl.pause().resume();
        assertEquals(3, canvas.getChildCount());
    }

    /**
     * Presses the save button (child 5) and then polls up to 500 times, 20 ms apart (about 10 s),
     * until the dialog closes or savedLayout is shown. idle runs posted work, and sleep gives
     * other threads real time to finish.
     */
    private void save() throws Exception {
        a.mainLayout.getChildAt(5).performClick();
        assertTrue(a.saveDialog.isShowing());
        for (int i = 0; i < 500 && a.saveDialog.isShowing() && a.savedLayout.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void saveWritesJpegAndOpensShare() throws Exception {
        // A plain file with the app's folder name takes the folder's place and forces the failure
        // path: the dialog closes, the toast reads "Photo not saved", and savedFilePath stays
        // null.
        File dir = new File(ext, a.getString(R.string.app_name));
        assertTrue(dir.createNewFile());
        save();
        assertFalse(a.saveDialog.isShowing());
        assertEquals("Photo not saved", ShadowToast.getTextOfLatestToast());
        assertNull(EditCutOutPicActivity.savedFilePath);
        // Deleting the blocking file lets the second save write exactly one file into the folder.
        assertTrue(dir.delete());
        save();
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // outMimeType shows the format actually written. The width must match the canvas, and the
        // centre pixel is checked with loose bounds to allow for JPEG loss.
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(canvas.getWidth(), saved.getWidth());
        int p = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.blue(p) > 200 && Color.red(p) < 60);
        // btnSave in the finished dialog must close it and open CutOutMyworkShareActivity.
        a.saveDialog.findViewById(R.id.btnSave).performClick();
        assertFalse(a.saveDialog.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CutOutMyworkShareActivity.class.getName(), next.getComponent().getClassName());
    }
}
