/*
 * A splash activity. Its a() hides the title bar, goes fullscreen, and sets resource colors, a
 * drawable, numbers, two az.b_2 values, the app name and a font path on config. Its k() then opens
 * NextActivity.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

public class SplashFirstAnimation extends ec.a_2 {

    @Override
    public void a(ed.a_2 config) {
        // requestWindowFeature has to come before any content is added to the window, so it runs
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        g().b();
        config.g(R.color.splashcolor);
        config.h(1000);
        config.l(4);
        config.m(2);
        config.i(R.drawable.app_iconsmall);
        config.j(1000);
        config.a(az.b_2.Bounce);
        config.d(500);
        config.e(500);
        config.n(1000);
        config.b(5);
        config.c(R.color.colorAccent);
        config.o(1000);
        config.a(R.color.splashtextcolor);
        config.a(getResources().getString(R.string.app_name));
        config.f(R.color.splashtextcolor);
        config.a(30f);
        config.k(1000);
        config.b(az.b_2.FlipInX);
        config.b("fonts/Pacifico.ttf");
    }

    @Override
    public void k() {
        Intent intent = new Intent(this, NextActivity.class);
        // CLEAR_TOP clears any activities above an existing NextActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
