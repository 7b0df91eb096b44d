package app.registry;

import a3.d;

import java.util.ArrayList;

public final class ProviderList {
  public final ArrayList providers = new ArrayList();

  /**
   * Pairs a type with its factory; neither can change after construction.
   */
  public static final class ProviderEntry<T> {
    public final Class<T> type;
    public final d<T> factory;

    public ProviderEntry(Class<T> cls, d<T> fVar) {
      this.type = cls;
      this.factory = fVar;
    }
  }
}
