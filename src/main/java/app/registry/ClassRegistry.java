/*
 * Holds state only: an atomic slot for one multi-class key and a map from such keys to lists of
 * classes.
 */
package app.registry;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ClassRegistry {
  public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
  public final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> classesByKey = new androidx.collection.ArrayMap<>();
}
