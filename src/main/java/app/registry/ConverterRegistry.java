/*
 * Groups decoder entries into lists under string keys, keeping the keys in first-seen order.
 * entriesFor creates a key's list on first request and returns the stored list for callers to
 * fill; findConvertibleTypes scans those lists in key order to collect each distinct output type a
 * source type can reach.
 */
package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConverterRegistry {
  public final ArrayList keys = new ArrayList();
  public final HashMap entriesByKey = new HashMap();

  /**
   * An entry counts when it accepts from or a supertype and produces to or a subtype; for example
   * an Object-to-String entry matches from Integer and to CharSequence, adding String once however
   * many such entries exist.
   */
  public final synchronized <T, R> List<Class<R>> findConvertibleTypes(final Class<T> from, final Class<R> to) {
    ArrayList result = new ArrayList();
    Iterator keysIterator = keys.iterator();
    while (keysIterator.hasNext()) {
      String key = (String) keysIterator.next();
      Iterable<ConverterEntry> entries = (Iterable) entriesByKey.get(key);
      if (entries == null) {
        continue;
      }
      Iterator entriesIterator = entries.iterator();
      while (entriesIterator.hasNext()) {
        ConverterEntry entryValue = (ConverterEntry) entriesIterator.next();
        boolean assignable = entryValue.from.isAssignableFrom(from) && to.isAssignableFrom(entryValue.to);
        if (assignable && !result.contains(entryValue.to)) {
          result.add(entryValue.to);
        }
      }
    }
    return result;
  }

  public final synchronized List<ConverterEntry<?, ?>> entriesFor(String key) {
    List existing;

    if (!keys.contains(key)) {
      keys.add(key);
    }
    // Returns the stored list itself, so whatever the caller adds lands in the registry.
    existing = (List) entriesByKey.get(key);

    if (existing == null) {
      existing = new ArrayList();
      entriesByKey.put(key, existing);
    }
    return existing;
  }

  public static final class ConverterEntry<T, R> {
    public final Class<T> from;
    public final Class<R> to;
    public final ResourceDecoder<T, R> converter;

    public ConverterEntry(Class<T> fromClass, Class<R> toClass, ResourceDecoder<T, R> converterDecoder) {
      this.from = fromClass;
      this.to = toClass;
      this.converter = converterDecoder;
    }
  }
}
