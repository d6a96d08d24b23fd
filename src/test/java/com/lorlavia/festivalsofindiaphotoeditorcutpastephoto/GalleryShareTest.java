/*
 * Robolectric tests for the screens that show, list, share and delete saved pictures: the share
 * screen after saving, the two-column gallery, the single-picture share screen, the gallery's file
 * filter and the adapter's delete path. Each test sets the static fields the activity reads, then
 * builds it with Robolectric. It then drives it by clicking views and reads the started intents
 * back from the activity shadow. The helpers write real JPEGs or zero-filled files under external
 * storage. They walk the stub RecyclerView's view tree (scroller, then content, then lines or
 * items), confirm dialogs, and advance the main looper until background image loads land.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.HashSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap really encode and decode, which the JPEG helper and the image
 * views waiting for a drawable depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryShareTest {

    /**
     * The activities read these statics, so clearing them after each test keeps one test's files
     * and service lists out of the next.
     */
    @After
    public void reset() {
        NextActivity.gridServices.clear();
        EditCutOutPicActivity.savedFilePath = null;
        AppUtils.selectedImagePath = null;
    }

    /**
     * The in-memory grid list wins over the stored one. Only once it is empty does a fresh screen
     * fall back to the list saved under gridServicesKey.
     */
    @Test
    public void shareScreenShowsSharesSetsAsGoesBackAndListsServices() throws Exception {
        File f = jpeg(Environment.getExternalStorageDirectory(), "w.jpg");
        EditCutOutPicActivity.savedFilePath = f.getPath();
        // The stored list holds "S" and the in-memory list holds "G", so the name shown tells
        // which source was used.
        new NextActivity().saveServiceList(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(item("S"))), NextActivity.gridServicesKey);
        NextActivity.gridServices.add(item("G"));
        Activity a = Robolectric.buildActivity(CutOutMyworkShareActivity.class).setup().get();
        // The picture loads asynchronously; asserting before a drawable is set would be racy.
        waitFor(a.findViewById(R.id.showpic));
        assertEquals("G", serviceName(a));
        a.findViewById(R.id.imagesharepic).performClick();
        assertShares(a, f);
        a.findViewById(R.id.imageprofilepic).performClick();
        // "Set as" goes through the for-result queue as a chooser wrapping ACTION_ATTACH_DATA of
        // the same file URI.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Intent attach = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(f), attach.getData());
        a.findViewById(R.id.backcoutoutactivity).performClick();
        assertEquals(CutOutPainDrawActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With gridServices now empty, a freshly built screen must show the saved "S".
        NextActivity.gridServices.clear();
        assertEquals("S", serviceName(Robolectric.buildActivity(CutOutMyworkShareActivity.class).setup().get()));
    }

    /**
     * Three pictures at two per line give ceil(3/2) = 2 lines, the first holding 2 cells. After a
     * confirmed delete, 2 pictures fit in 1 line and the first cell now opens a different path.
     */
    @Test
    public void galleryListsInTwoColumnsDeletesAfterConfirmAndOpensPicture() throws Exception {
        for (String n : new String[] {"a.jpg", "b.jpg", "c.jpg"})
            jpeg(galleryDir(), n);
        Activity a = Robolectric.buildActivity(CutOutAllPicShow.class).setup().get();
        ViewGroup rows = content(a, R.id.GetAllPic);
        assertEquals(2, rows.getChildCount());
        assertEquals(2, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.noPic).getVisibility());
        // Records the path the first cell hands to CutOutSharePic before the delete, for
        // comparison afterwards.
        String first = openFirst(a, rows);
        firstItem(rows).findViewById(R.id.deleteparticularitem).performClick();
        confirm();
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getChildCount());
        assertNotEquals(first, openFirst(a, rows));
    }

    /**
     * The layout is reached by child index: child 1 of the root is the picture and child 2 is the
     * share control.
     */
    @Test
    public void sharePicShowsAndSharesSelectedPicture() throws Exception {
        File f = jpeg(Environment.getExternalStorageDirectory(), "s.jpg");
        AppUtils.selectedImagePath = f.getPath();
        Activity a = Robolectric.buildActivity(CutOutSharePic.class).setup().get();
        // The activity's own root is the first child of android.R.id.content.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        waitFor((ImageView) root.getChildAt(1));
        root.getChildAt(2).performClick();
        assertShares(a, f);
    }

    /**
     * loadImages is given the same folder name that galleryDir builds under external storage. A
     * file is kept only when it is over 1024 bytes and its name matches .jpg; k.jpg.tmp is
     * expected too.
     */
    @Test
    public void loadImagesKeepsJpgOver1024BytesElseGalleryShowsNoPic() throws Exception {
        String name = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // With no qualifying pictures the list is empty and the gallery shows its noPic view.
        assertTrue(CutOutAllPicShow.loadImages(name).isEmpty());
        assertNoPic();
        File dir = galleryDir();
        bytes(dir, "small.jpg", 1024);
        bytes(dir, "p.png", 2000);
        new File(dir, "d.jpg").mkdir();
        // All three are rejected: exactly 1024 bytes is not over the limit, p.png has the wrong
        // name, and d.jpg is a directory.
        assertNoPic();
        bytes(dir, "k.jpg", 1025);
        bytes(dir, "k.jpg.tmp", 1025);
        // Compared as sets because the listing order is not fixed; paths are folder + "/" + name.
        assertEquals(Set.of(dir + "/k.jpg", dir + "/k.jpg.tmp"), new HashSet<>(CutOutAllPicShow.loadImages(name)));
    }

    /**
     * The fake media provider records the first selection argument of each delete and reports 0
     * rows deleted. The adapter then tries again with the absolute path. Example: canonical
     * /…/a.jpg is tried first, then /…/x/../a.jpg.
     */
    @Test
    public void confirmedDeleteReportsAndRetriesMediaStoreWithAbsolutePath() throws Exception {
        List<String> deleted = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            public int delete(Uri u, String s, String[] a) { deleted.add(a[0]); return 0; }
        });
        File dir = galleryDir();
        // x is created so that x/../a.jpg resolves to a real file and its canonical and absolute
        // paths differ.
        new File(dir, "x").mkdirs();
        bytes(dir, "a.jpg", 2000);
        File f = new File(dir, "x/../a.jpg");
        ArrayList<String> paths = new ArrayList<>(List.of(f.getPath()));
        int[] reported = {0};
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The Runnable counts how often the adapter reports a finished delete.
        CutOutPicAdapter adapter = new CutOutPicAdapter(a, paths, () -> reported[0]++, null);
        // The holder is created and bound directly, with no RecyclerView involved.
        CutOutPicAdapter.CutOutPicHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(h, 0);
        h.deleteButton.performClick();
        confirm();
        assertEquals(List.of(f.getCanonicalPath(), f.getAbsolutePath()), deleted);
        assertEquals(1, reported[0]);
        assertTrue(paths.isEmpty());
        deleted.clear();
        // Given the canonical file, the absolute and canonical paths are equal, so a single delete
        // call is expected.
        adapter.deleteFromMediaStore(a.getContentResolver(), f.getCanonicalFile());
        assertEquals(List.of(f.getCanonicalPath()), deleted);
    }

    /**
     * The gallery folder is external storage / app_name, created if missing; loadImages is asked
     * about the same name.
     */
    private static File galleryDir() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /**
     * Seeded random pixels give the same noisy 64×64 picture (4096 ints) on each call. This keeps
     * the JPEG well above the 1024-byte floor the gallery applies.
     */
    private static File jpeg(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(new Random(1).ints(4096).toArray(), 64, 64, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Zero-filled, so only the name and exact size matter, not the image content.
     */
    private static void bytes(File dir, String name, int size) throws Exception {
        Files.write(new File(dir, name).toPath(), new byte[size]);
    }

    private static ServiceItem item(String name) {
        ServiceItem item = new ServiceItem();
        item.setName(name);
        return item;
    }

    /**
     * Stub RecyclerView layout: the view's child 0 is the scroller, whose child 0 is the
     * LinearLayout holding items, or grid lines for a grid.
     */
    private static ViewGroup content(Activity a, int id) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Also asserts that exactly one service item is shown.
     */
    private static String serviceName(Activity a) {
        ViewGroup items = content(a, R.id.servicedata);
        assertEquals(1, items.getChildCount());
        return ((TextView) items.getChildAt(0).findViewById(R.id.serviceitemname)).getText().toString();
    }

    private static View firstItem(ViewGroup rows) {
        return ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    /**
     * The click must start CutOutSharePic; the path it selected is returned for later comparison.
     */
    private static String openFirst(Activity a, ViewGroup rows) {
        firstItem(rows).performClick();
        assertEquals(CutOutSharePic.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return AppUtils.selectedImagePath;
    }

    private static void assertNoPic() {
        Activity a = Robolectric.buildActivity(CutOutAllPicShow.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noPic).getVisibility());
    }

    /**
     * Idling the main looper after the positive click runs work the dialog handler posts, such as
     * the toast and the list refresh.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * At most 80 rounds, each advancing looper time by 250 ms and sleeping 50 ms so background
     * loaders can finish. That is about 4 s of real time before the assertion fails.
     */
    private static void waitFor(ImageView view) throws Exception {
        for (int i = 0; i < 80 && view.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertNotNull(view.getDrawable());
    }

    private static void assertShares(Activity a, File f) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
