/*
 * Stand-in for a Google Mobile Ads SDK native ad mapper: a plain holder. Each public field is what
 * the getter of the same name returns (field i for i(), j for j(), ...); all start empty/null/false/0.
 * The tracking methods do nothing; a test can override them in a subclass to record calls.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.b_2;

import java.util.List;
import java.util.Map;

public class g_2 {

    public String i;
    public List j;
    public String k;
    public b_2.b_3 l;
    public String m;
    public double n;
    public String o;
    public String p;
    public boolean a;
    public boolean b;
    public Bundle c;
    public View d;
    public View f;
    public VideoController g;

    public String i() {
        return i;
    }

    public List j() {
        return j;
    }

    public String k() {
        return k;
    }

    public b_2.b_3 l() {
        return l;
    }

    public String m() {
        return m;
    }

    public double n() {
        return n;
    }

    public String o() {
        return o;
    }

    public String p() {
        return p;
    }

    public boolean a() {
        return a;
    }

    public boolean b() {
        return b;
    }

    public Bundle c() {
        return c;
    }

    public View d() {
        return d;
    }

    public View f() {
        return f;
    }

    public VideoController g() {
        return g;
    }

    public void a(View view) {
    }

    public void b(View view) {
    }

    public void d(View view) {
    }

    public void e() {
    }

    public void a(View view, Map firstMap, Map secondMap) {
    }
}
