/*
 * Checks SplashFirstAnimation after create() alone. Views are found by the ec.a_2 tags: the
 * background color, the logo drawn from app_iconsmall, and the app name in Pacifico. NextActivity
 * must not start at once but must have started after 3 s of looper time.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void showsSplashThenOpensHome() {
        SplashFirstAnimation a = Robolectric.buildActivity(SplashFirstAnimation.class).create().get();
        View root = a.getWindow().getDecorView();
        assertEquals(a.getColor(R.color.splashcolor),
                ((ColorDrawable) root.findViewWithTag(ec.a_2.TAG_BACKGROUND).getBackground()).getColor());
        ImageView logo = root.findViewWithTag(ec.a_2.TAG_LOGO);
        assertEquals(R.drawable.app_iconsmall, shadowOf(logo.getDrawable()).getCreatedFromResId());
        TextView title = root.findViewWithTag(ec.a_2.TAG_TITLE);
        assertEquals(a.getString(R.string.app_name), title.getText().toString());
        assertEquals("fonts/Pacifico.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The start of NextActivity is posted with a delay, so advancing 3 s of looper time must
        // release it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
    }
}
