package app.registry;

import c3.j_2;
import c3.s_2;
import o3.g_2;
import w3.i_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentCache {
  public static final s_2<?, ?, ?> emptyComponent;
  public final r.a_2<i_2, s_2<?, ?, ?>> componentsByKey = new r.a_2<>();
  public final AtomicReference<i_2> currentKey = new AtomicReference<>();

  static {
    // Built once at class load with Object in every type slot, and shared by all instances.
    Class cls = Object.class;
    emptyComponent = new s_2(cls, cls, cls, Collections.singletonList(new j_2(cls, cls, cls, Collections.emptyList(), new g_2(), null)), null);
  }
}
