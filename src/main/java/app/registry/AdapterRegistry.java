/*
 * Keeps an ordered list of type-to-encoder entries and returns the first encoder whose registered
 * type is the requested class or a supertype of it, so earlier entries win over later ones.
 * Returns null when no entry matches.
 */
package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;

public final class AdapterRegistry {
  public final ArrayList adapters = new ArrayList();

  public final synchronized <Z> ResourceEncoder<Z> findAdapter(Class<Z> cls) {
    int size = this.adapters.size();
    for (int i = 0; i < size; i++) {
      AdapterEntry adapterEntry = (AdapterEntry) this.adapters.get(i);
      if (adapterEntry.type.isAssignableFrom(cls)) {
        return adapterEntry.adapter;
      }
    }
    return null;
  }

  public static final class AdapterEntry<T> {
    public final Class<T> type;
    public final ResourceEncoder<T> adapter;

    public AdapterEntry(Class<T> cls, ResourceEncoder<T> adapter) {
      this.type = cls;
      this.adapter = adapter;
    }
  }
}
