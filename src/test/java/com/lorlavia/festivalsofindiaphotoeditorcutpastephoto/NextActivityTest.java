/*
 * Robolectric tests for the home screen NextActivity. They cover fetching the service list from a
 * local ServicesHost, splitting it into firstServices and gridServices, saving both, and the
 * offline fallback and refetch. They also cover invalid entries, picking and cropping a photo, the
 * interstitial before My Work, the rate button and the back warning. setUp points
 * AppUtils.serviceUrl at the local host and grants storage permissions. tearDown first drains
 * background work, then stops the host and restores the URL and statics. drain() is the sync point
 * tests call before reading the lists.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.FakeGoogleAds;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import servicehost.ServicesHost;

import static android.os.Looper.getMainLooper;
import static com.lorlavia.festivalsofindiaphotoeditorcutpastephoto.NextActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics lets the cropper decode the JPEG and produce a real bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NextActivityTest {
    /**
     * Holds an altered copy of services.json for the invalid-entry case.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ServicesHost host;
    /**
     * The real service URL, restored in tearDown.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        url = AppUtils.serviceUrl;
        host = new ServicesHost(new File("stubs/servicehost"), 0);
        AppUtils.serviceUrl = host.url("services.json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Draining first keeps a fetch still in flight from hitting a host that has been stopped.
        drain();
        host.stop();
        AppUtils.serviceUrl = url;
        croppedImagePath = null;
        firstServices.clear();
        gridServices.clear();
        FakeGoogleAds.fill = false;
        AppUtils.editBitmap = null;
    }

    @Test
    public void fetchesShowsAndOpensServices() throws Exception {
        NextActivity a = start();
        drain();
        // The served services.json yields 6 first-row and 4 grid services, and each list is stored
        // under its key.
        assertEquals(6, firstServices.size());
        assertEquals(4, gridServices.size());
        assertEquals(names(firstServices), names(loadServiceList(a, firstServicesKey)));
        assertEquals(names(gridServices), names(loadServiceList(a, gridServicesKey)));
        ViewGroup row = items(a);
        assertEquals(6, row.getChildCount());
        for (int i = 0; i < 6; i++)
            assertEquals(firstServices.get(i).getName(), name(row, i));
        ImageView icon = row.getChildAt(0).findViewById(R.id.serviceicon);
        // Icons load asynchronously; this polls for up to 100 rounds before asserting.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertNotNull(icon.getDrawable());
        row.getChildAt(1).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(firstServices.get(1).getLink(), view.getDataString());

        // Saved names are captured before the statics are cleared. The offline screen must then
        // rebuild the row from storage alone.
        List<String> saved = names(loadServiceList(a, firstServicesKey));
        firstServices.clear();
        gridServices.clear();
        online(false);
        NextActivity off = start();
        row = items(off);
        assertEquals(6, row.getChildCount());
        for (int i = 0; i < 6; i++)
            assertEquals(saved.get(i), name(row, i));
        row.getChildAt(0).performClick();
        // Offline, a click only toasts and starts nothing.
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(off).getNextStartedActivity());

        online(true);
        // The receiver is called directly. The refetch must not have run by 3900 ms of looper time
        // but must have run by 4000 ms.
        off.networkReceiver.onReceive(off, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        drain();
        assertTrue(firstServices.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        drain();
        assertEquals(6, firstServices.size());
    }

    /**
     * A missing file leaves both lists empty and saves nothing, not even an empty list.
     */
    @Test
    public void fetchRules() throws Exception {
        AppUtils.serviceUrl = host.url("missing.json");
        NextActivity a = start();
        drain();
        assertTrue(firstServices.isEmpty() && gridServices.isEmpty());
        assertNull(loadServiceList(a, firstServicesKey));
        assertNull(loadServiceList(a, gridServicesKey));

        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File("stubs/servicehost/services.json").toPath())));
        // Replacing entry 2 of "frame" with a number leaves firstServices with just "Service 1"
        // and "Service 2", and gridServices empty and unsaved.
        json.getJSONArray("frame").put(2, 0);
        Files.write(new File(tmp.getRoot(), "services.json").toPath(), json.toString().getBytes());
        ServicesHost bad = new ServicesHost(tmp.getRoot(), 0);
        AppUtils.serviceUrl = bad.url("services.json");
        NextActivity b = start();
        drain();
        bad.stop();
        // sorted() because the order of the remaining items is not asserted.
        assertEquals(List.of("Service 1", "Service 2"), sorted(names(firstServices)));
        assertEquals(sorted(names(firstServices)), sorted(names(loadServiceList(b, firstServicesKey))));
        assertTrue(gridServices.isEmpty());
        assertNull(loadServiceList(b, gridServicesKey));
        assertEquals(2, items(b).getChildCount());
        // The adapter caps its count at 14 even when given 20 items.
        assertEquals(14, new ServiceItemAdapter(b, new ArrayList<>(Collections.nCopies(20, new ServiceItem())), null).getItemCount());
    }

    /**
     * A picked 400×300 photo goes to the cropper with a 4:5 ratio. The widest 4:5 area is 300 high
     * and 300·4/5 = 240 wide, which is what editBitmap must hold.
     */
    @Test
    public void cutsAPickedPhoto() throws Exception {
        NextActivity a = start();
        a.findViewById(R.id.nextpage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = new File(a.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // 203 is the cropper library's crop request code.
        assertEquals(203, crop.requestCode);
        assertEquals(4, crop.intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0));
        assertEquals(5, crop.intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0));
        // The cropper is built from the same intent; its result after setup is fed back as the
        // crop result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(240, AppUtils.editBitmap.getWidth());
        assertEquals(300, AppUtils.editBitmap.getHeight());
        assertEquals(CutOutPainDrawActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkWaitsForTheInterstitial() {
        // fill is set only while the activity starts, so the first click starts nothing until the
        // looper runs. The second click opens the gallery at once.
        FakeGoogleAds.fill = true;
        NextActivity a = start();
        FakeGoogleAds.fill = false;
        a.findViewById(R.id.nextsecondpage).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals(CutOutAllPicShow.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.nextsecondpage).performClick();
        assertEquals(CutOutAllPicShow.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreOnlyOnline() {
        NextActivity a = start();
        a.findViewById(R.id.rateclick).performClick();
        // Online, the click opens the store page for this package; offline it starts nothing.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        online(false);
        a.findViewById(R.id.rateclick).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstBackOnlyWarns() {
        NextActivity a = start();
        // The first back press only toasts and leaves the activity running.
        a.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * Idling runs work posted during startup before the test inspects the screen.
     */
    private NextActivity start() {
        NextActivity a = Robolectric.buildActivity(NextActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /**
     * Toggles the shadowed active network's connection status, which the activity checks before
     * fetching or opening links.
     */
    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(on);
    }

    /**
     * SERIAL_EXECUTOR runs tasks one at a time in order, so the latch fires only after earlier
     * AsyncTasks finish. Idling afterwards delivers their main-thread results. The wait is capped
     * at 30 s.
     */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Stub RecyclerView layout: child 0 is the scroller, whose child 0 holds the item views.
     */
    private static ViewGroup items(Activity a) {
        RecyclerView recycler = a.findViewById(R.id.servicedata);
        return (ViewGroup) ((ViewGroup) recycler.getChildAt(0)).getChildAt(0);
    }

    private static String name(ViewGroup row, int i) {
        return ((TextView) row.getChildAt(i).findViewById(R.id.serviceitemname)).getText().toString();
    }

    private static List<String> names(List<ServiceItem> items) {
        List<String> names = new ArrayList<>();
        for (ServiceItem item : items) names.add(item.getName());
        return names;
    }

    /**
     * Sorts in place and returns the same list.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }
}
