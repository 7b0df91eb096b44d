/*
 * Converts values of type T to V with extra arguments carried in an Android Bundle, one at a time
 * through map or over whole lists. The helper classes hold the bodies behind the list operations.
 * Each walks the input in order and calls the implementer's map once per element.
 * mapWithSortArgument writes the element's zero-based position into the caller's bundle under
 * "arg_sort_argument" before each map call, so one Bundle object is reused and changed across the
 * whole list.
 */
package app.common;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public interface BundleMapper<T, V> {

    V map(T from, Bundle arg);

    List<V> mapList(List<? extends T> list, Bundle arg);

    /**
     * Maps the list with "arg_sort_argument" set to each element's position.
     */
    default List<V> mapWithSortArgument(List<? extends T> list, Bundle arg) {
        return BundleMapperDefaults.mapWithSortArgument(this, list, arg);
    }

    /**
     * Static form for callers that hold a mapper reference; it gives the same result as the
     * default method above.
     */
    static <T, V> List<V> mapWithSortArgument(BundleMapper<T, V> bundleMapper, List<? extends T> list, Bundle arg) {
        return BundleMapperDefaults.mapWithSortArgument(bundleMapper, list, arg);
    }

    /**
     * The names Java implementers call for the default bodies.
     */
    class DefaultImpls extends BundleMapperDefaults {
        /**
         * Maps every element with the same bundle, in order.
         */
        public static <T, V> List<V> mapList(BundleMapper<T, V> bundleMapper, List<? extends T> list, Bundle arg) {
            Intrinsics.checkNotNullParameter(bundleMapper, "this");
            Intrinsics.checkNotNullParameter(list, "list");
            // The list is sized to the input, so the result has one entry per element, in input
            // order. arg is passed through unchanged to every map call, even when it is null.
            ArrayList<V> arrayList = new ArrayList<>(list.size());
            for (T obj : list) {
                arrayList.add(bundleMapper.map(obj, arg));
            }
            return arrayList;
        }
    }

    class Defaults extends BundleMapperDefaults {
        /**
         * Bit 2 of mask, or a null bundle, maps with a fresh empty Bundle.
         */
        public static <T, V> List<V> mapListDefault(BundleMapper<T, V> bundleMapper, List<? extends T> list, Bundle arg, int mask, Object marker) {
            // Example: mask 2 with a non-null bundle still maps with an empty Bundle, while mask 0
            // with a non-null bundle uses that bundle as given.
            return bundleMapper.mapList(list, (mask & 2) != 0 || arg == null ? new Bundle(0) : arg);
        }
    }


    class BundleMapperDefaults {
        // Default-argument bridge: always maps with a fresh empty Bundle
        public static List mapList$default(BundleMapper bundleMapper, List list, Bundle bundle, int i, Object obj) {
            return bundleMapper.mapList(list, new Bundle(0));
        }

        public static <T, V> List<V> mapWithSortArgument(BundleMapper<T, V> bundleMapper, List<? extends T> list, Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundleMapper, "this");
            Intrinsics.checkNotNullParameter(list, "list");
            Intrinsics.checkNotNullParameter(bundle, "arg");
            ArrayList<V> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            int i = 0;
            for (T obj : list) {
                int i2 = i + 1;
                // index overflow guard
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // For a three-element list the bundle holds 0, 1 and 2 during the first, second
                // and third map call. It still holds 2 after the method returns, since the value
                // is overwritten at each step and never removed.
                bundle.putInt("arg_sort_argument", i);
                arrayList.add(bundleMapper.map(obj, bundle));
                i = i2;
            }
            return arrayList;
        }
    }


}
