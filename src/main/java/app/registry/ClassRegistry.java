package app.registry;

import w3.i_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ClassRegistry {
  /**
   * Starts null until set; classesByKey holds one class list per key.
   */
  public final AtomicReference<i_2> pendingKey = new AtomicReference<>();
  public final r.a_2<i_2, List<Class<?>>> classesByKey = new r.a_2<>();
}
