/*
 * Robolectric tests of the ad boxes on four screens, driven by the static fill switches on
 * FakeFacebookAds and FakeGoogleAds. Each test sets the switches and the app statics, builds an
 * activity, and runs the main looper so queued ad callbacks fire. It then inspects the children of
 * the ad container. reset puts the switches and statics back after every test, because they
 * persist across tests in the same process.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.FakeFacebookAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FakeGoogleAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.b_2;
import com.google.android.gms.ads.mediation.g_2;
import com.google.android.gms.internal.ads.au_2;
import com.google.android.gms.internal.ads.bsz;
import com.google.android.gms.internal.ads.cf_2;
import com.google.android.gms.internal.ads.ll;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void reset() {
        FakeFacebookAds.fill = false;
        FakeGoogleAds.fill = false;
        // firstServices is a static list that the first test fills; clearing it keeps later tests
        // from seeing that item.
        NextActivity.firstServices.clear();
        AppUtils.editBitmap = null;
    }

    @Test
    public void filledAdsShowOnHomeAndGalleryWithAdMobFallback() {
        // With both fills on, the home and gallery screens must each hold exactly one view in
        // their ad box, and that view must be a TextView.
        FakeFacebookAds.fill = true;
        FakeGoogleAds.fill = true;
        NextActivity.firstServices.add(new ServiceItem());
        assertTrue(ad(NextActivity.class, R.id.linNative) instanceof TextView);
        assertTrue(ad(CutOutAllPicShow.class, R.id.linBanner) instanceof TextView);
        // With only the Google fill on, the gallery box must hold an AdView that itself has one
        // child, which covers the fallback path.
        FakeFacebookAds.fill = false;
        assertEquals(1, ((AdView) ad(CutOutAllPicShow.class, R.id.linBanner)).getChildCount());
    }

    @Test
    public void reloadedBannersOnEraserAndEditorStayOnce() {
        // Both screens in this test are built with a small editBitmap in place; 8 by 10 pixels is
        // enough.
        AppUtils.editBitmap = Bitmap.createBitmap(8, 10, Bitmap.Config.ARGB_8888);
        FakeGoogleAds.fill = true;
        int[] roots = {R.id.FrameLayoutWhole, R.id.mainFrameLayoutCutout};
        List<Class<? extends Activity>> types = List.of(CutOutPainDrawActivity.class, EditCutOutPicActivity.class);
        // Runs four cases: each of the two screens, once with the Facebook fill on and once with
        // it off.
        for (int i = 0; i < 2; i++) {
            for (boolean facebook : new boolean[]{true, false}) {
                FakeFacebookAds.fill = facebook;
                ViewGroup root = Robolectric.buildActivity(types.get(i)).setup().get().findViewById(roots[i]);
                shadowOf(getMainLooper()).idle();
                int count = root.getChildCount();
                // The banner is taken as the root's last child. Loading it again and running the
                // looper must not add another view, so the child count must stay the same.
                View banner = root.getChildAt(count - 1);
                if (facebook)
                    ((com.facebook.ads.AdView) banner).loadAd();
                else
                    ((AdView) banner).loadAd(new AdRequest.Builder().build());
                shadowOf(getMainLooper()).idle();
                assertEquals(count, root.getChildCount());
            }
        }
    }

    @Test
    public void llGivesMapperAssetsCopiesImagesAndNullCases() {
        // Every field of g_2 gets its own value, and one image object fills both the list field
        // and the single-image field before ll is built over it.
        g_2 m = new g_2();
        m.i = "headline";
        m.k = "body";
        m.m = "action";
        m.n = 4.5;
        m.o = "store";
        m.p = "price";
        m.a = true;
        m.c = new Bundle();
        m.d = new View(RuntimeEnvironment.getApplication());
        m.f = new View(RuntimeEnvironment.getApplication());
        b_2.b_3 image = new b_2.b_3(new ColorDrawable(), Uri.parse("file:///i.png"), 2);
        m.j = List.of(image);
        m.l = image;
        m.g = new VideoController(new bsz());
        ll l = new ll(m);
        // The eight values are compared as one ordered list, so a failure shows which position
        // differs.
        assertEquals(List.of("headline", "body", "action", 4.5, "store", "price", true, false),
                List.of(l.a(), l.c(), l.e(), l.f(), l.g(), l.h(), l.j(), l.k()));
        assertSame(m.c, l.l());
        assertSame(m.d, dm.b_2.a(l.n()));
        assertSame(m.f, dm.b_2.a(l.p()));
        assertSame(m.g.a(), l.m());
        assertCopy(image, (cf_2) l.b().get(0));
        assertCopy(image, l.d());
        // The fields are set to null on the same g_2 after ll was built, and each matching
        // accessor is then expected to return null.
        m.j = null;
        m.l = null;
        m.d = null;
        m.f = null;
        m.g = null;
        assertNull(l.b());
        assertNull(l.d());
        assertNull(l.n());
        assertNull(l.p());
        assertNull(l.m());
    }

    /**
     * Builds and sets up the activity, runs the main looper so ad callbacks fire, and requires the
     * box with the given id to hold exactly one child, which it returns.
     */
    private static View ad(Class<? extends Activity> type, int id) {
        Activity a = Robolectric.buildActivity(type).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewGroup box = a.findViewById(id);
        assertEquals(1, box.getChildCount());
        return box.getChildAt(0);
    }

    /**
     * Expects an au_2 whose a() and b() return the same objects as the source image, and whose c()
     * is equal to it with zero tolerance.
     */
    private static void assertCopy(b_2.b_3 image, cf_2 copy) {
        assertTrue(copy instanceof au_2);
        assertSame(image.a(), copy.a());
        assertSame(image.b(), copy.b());
        assertEquals(image.c(), copy.c(), 0);
    }
}
