/*
 * Adapts a mapper object to the overridden methods of ky, and nearly every method forwards to a
 * single mapper call. Wrapper arguments are unpacked with dm.b_2.a and cast to View or HashMap
 * before they are passed on. Views returned by the mapper are packed back with dm.b_2.a. Image
 * results are copied into new au_2 objects. The only state is the final mapper set in the
 * constructor, and o() and q() always return null.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@qk
public final class ll
  extends ky
{
  private final com.google.android.gms.ads.mediation.g_2 mapper;
  
  public ll(com.google.android.gms.ads.mediation.g_2 mapper)
  {
    this.mapper = mapper;
  }
  
  @Override
  public final String a()
  {
    return mapper.i();
  }
  
  @Override
  public final void a(dm.a_2 viewWrapper)
  {
    mapper.d((View)dm.b_2.a(viewWrapper));
  }
  
  @Override
  public final void a(dm.a_2 viewWrapper, dm.a_2 firstMapWrapper, dm.a_2 secondMapWrapper)
  {
    // Both maps are unwrapped and cast to raw HashMap, so a wrapper holding any other type throws
    // ClassCastException here.
    HashMap firstMap = (HashMap)dm.b_2.a(firstMapWrapper);
    HashMap secondMap = (HashMap)dm.b_2.a(secondMapWrapper);
    mapper.a((View)dm.b_2.a(viewWrapper), firstMap, secondMap);
  }
  
  @Override
  public final List b()
  {
    // A null list from the mapper is returned as null. Otherwise a new list is built with one au_2
    // per element, made from that element's a(), b() and c() in that order.
    List images = mapper.j();
    if (images != null)
    {
      ArrayList result = new ArrayList();
      Iterator iterator = images.iterator();
      while (iterator.hasNext())
      {
        // Every element must be a b_2.b_3, or this cast throws.
        com.google.android.gms.ads.formats.b_2.b_3 image = (com.google.android.gms.ads.formats.b_2.b_3)iterator.next();
        result.add(new au_2(image.a(), image.b(), image.c()));
      }
      images = result;
    }
    return images;
  }
  
  @Override
  public final void b(dm.a_2 viewWrapper)
  {
    mapper.a((View)dm.b_2.a(viewWrapper));
  }
  
  @Override
  public final String c()
  {
    return mapper.k();
  }
  
  @Override
  public final void c(dm.a_2 viewWrapper)
  {
    mapper.b((View)dm.b_2.a(viewWrapper));
  }
  
  @Override
  public final cf_2 d()
  {
    com.google.android.gms.ads.formats.b_2.b_3 image = mapper.l();
    if (image != null) {
      return new au_2(image.a(), image.b(), image.c());
    }
    return null;
  }
  
  @Override
  public final String e()
  {
    return mapper.m();
  }
  
  @Override
  public final double f()
  {
    return mapper.n();
  }
  
  @Override
  public final String g()
  {
    return mapper.o();
  }
  
  @Override
  public final String h()
  {
    return mapper.p();
  }
  
  @Override
  public final void i()
  {
    mapper.e();
  }
  
  @Override
  public final boolean j()
  {
    return mapper.a();
  }
  
  @Override
  public final boolean k()
  {
    return mapper.b();
  }
  
  @Override
  public final Bundle l()
  {
    return mapper.c();
  }
  
  @Override
  public final bsz m()
  {
    // mapper.g() is called twice, and when the first call gives null the result is null.
    if (mapper.g() != null) {
      return mapper.g().a();
    }
    return null;
  }
  
  @Override
  public final dm.a_2 n()
  {
    View view = mapper.d();
    // A null view is returned as null instead of being wrapped.
    if (view == null) {
      return null;
    }
    return dm.b_2.a(view);
  }
  
  @Override
  public final ca_2 o()
  {
    return null;
  }
  
  @Override
  public final dm.a_2 p()
  {
    View view = mapper.f();
    if (view == null) {
      return null;
    }
    return dm.b_2.a(view);
  }
  
  @Override
  public final dm.a_2 q()
  {
    return null;
  }
}
