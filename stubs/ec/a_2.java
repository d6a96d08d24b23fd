/* Small replacement for the splash-screen library's activity base (shrunk name ec.a_2):
 * asks the subclass for its settings through a(config), builds the splash screen in code
 * (background colour, logo, title), plays background reveal, logo and title animations one
 * after another, and calls k() when they are over. */
package ec;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class a_2 extends Activity {

    /** Tags of the built views, for findViewWithTag. */
    public static final String TAG_BACKGROUND = "splash_background";
    public static final String TAG_LOGO = "splash_logo";
    public static final String TAG_TITLE = "splash_title";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable splashDone = new Runnable() {
        @Override
        public void run() {
            k();
        }
    };

    /** The subclass fills in the settings here (before any content view is set). */
    public abstract void a(ed.a_2 config);

    /** Called once the splash animations have ended. */
    public abstract void k();

    /** Window helpers; b() hides the action bar if there is one. */
    public class Bars {
        public void b() {
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
    }

    public Bars g() {
        return new Bars();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ed.a_2 config = new ed.a_2();
        a(config);

        FrameLayout root = new FrameLayout(this);

        final View background = new View(this);
        background.setTag(TAG_BACKGROUND);
        if (config.backgroundColorRes != 0) {
            background.setBackgroundColor(getResources().getColor(config.backgroundColorRes, getTheme()));
        }
        root.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView logo = new ImageView(this);
        logo.setTag(TAG_LOGO);
        if (config.logoDrawableRes != 0) {
            logo.setImageResource(config.logoDrawableRes);
        }
        column.addView(logo, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(this);
        title.setTag(TAG_TITLE);
        title.setGravity(Gravity.CENTER);
        title.setText(config.titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleSizeSp);
        if (config.titleColorRes != 0) {
            title.setTextColor(getResources().getColor(config.titleColorRes, getTheme()));
        }
        if (config.titleFontAsset != null) {
            title.setTypeface(Typeface.createFromAsset(getAssets(), config.titleFontAsset));
        }
        column.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);

        // Background reveal: grows out from the edge chosen by the X/Y flags.
        final float pivotX = edgeFraction(config.revealFlagX);
        final float pivotY = edgeFraction(config.revealFlagY);
        background.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.setPivotX((right - left) * pivotX);
                v.setPivotY((bottom - top) * pivotY);
            }
        });
        // The background grows by scaling from the pivot, where the library plays a circular
        // reveal.
        background.setScaleX(0f);
        background.setScaleY(0f);
        background.animate().scaleX(1f).scaleY(1f).setDuration(config.revealDuration).start();

        config.logoTechnique.animate(logo, config.revealDuration, config.logoDuration);
        config.titleTechnique.animate(title, config.revealDuration + config.logoDuration, config.titleDuration);

        handler.postDelayed(splashDone, config.totalDuration());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(splashDone);
        super.onDestroy();
    }

    private static float edgeFraction(int flag) {
        if (flag == 1) {
            return 0f;
        }
        if (flag == 4) {
            return 1f;
        }
        return 0.5f;
    }
}
