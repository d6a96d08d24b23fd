/*
 * Runs the app with no assertions. The launch intent comes from the package manager, and each step
 * builds whatever explicit activity the screen in front started. The loop runs 40 times: it
 * advances the main looper by 250 ms of virtual time and sleeps 50 ms of real time, which adds up
 * to 10 s of looper time and about 2 s of wall time.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import servicehost.ServicesHost;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: runs the app in its host, Robolectric. Starts the manifest's launcher activity with
 * the services host stand-in on loopback, follows the screens it opens for a few seconds, then
 * prints the activity in front with its shown views and writes target/start-screen.png.
 * Not run by the plain test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // serviceUrl is replaced before the first activity is built, so the new address is in
        // place whenever a screen reads it.
        ServicesHost host = new ServicesHost(new File("stubs/servicehost"), 0);
        AppUtils.serviceUrl = host.url("services.json");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = start(intent);
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            // The real sleep gives background threads time to post work that the next idle step
            // can run.
            Thread.sleep(50);
            // Only the current front activity is checked for new starts, and intents without a
            // component are skipped.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
                front = start(next);
        }
        System.out.println("In front: " + front.getClass().getSimpleName());
        print(front.getWindow().getDecorView(), "  ");
        View root = front.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size; the NATIVE graphics mode lets the canvas
        // draw real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Window picture: " + png.getAbsolutePath());
        host.stop();
    }

    private static Activity start(Intent intent) throws Exception {
        // Loads the class named in the explicit component and passes the intent along, so the
        // activity sees its extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Views that are hidden or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Only ids above 0xffffff are looked up as resource names; smaller ids, and no id (-1),
        // print as an empty name.
        String id = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither a resource id nor text is not printed, but its children are still
        // visited.
        if (id.length() > 0 || text.length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
