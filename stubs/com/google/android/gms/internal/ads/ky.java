/* Stand-in for a Google Mobile Ads SDK internal native-ad base class: only the abstract methods ll implements. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.List;

public abstract class ky {

    public abstract String a();

    public abstract void a(dm.a_2 viewWrapper);

    public abstract void a(dm.a_2 viewWrapper, dm.a_2 firstMapWrapper, dm.a_2 secondMapWrapper);

    public abstract List b();

    public abstract void b(dm.a_2 viewWrapper);

    public abstract String c();

    public abstract void c(dm.a_2 viewWrapper);

    public abstract cf_2 d();

    public abstract String e();

    public abstract double f();

    public abstract String g();

    public abstract String h();

    public abstract void i();

    public abstract boolean j();

    public abstract boolean k();

    public abstract Bundle l();

    public abstract bsz m();

    public abstract dm.a_2 n();

    public abstract ca_2 o();

    public abstract dm.a_2 p();

    public abstract dm.a_2 q();
}
