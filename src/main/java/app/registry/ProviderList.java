/*
 * Pairs a public list of entries with the entry type, each entry binding a class to the encoder
 * for it.
 */
package app.registry;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

public final class ProviderList {
  public final ArrayList providers = new ArrayList();

  public static final class ProviderEntry<T> {
    public final Class<T> type;
    public final Encoder<T> factory;

    public ProviderEntry(Class<T> cls, Encoder<T> fVar) {
      this.type = cls;
      this.factory = fVar;
    }
  }
}
