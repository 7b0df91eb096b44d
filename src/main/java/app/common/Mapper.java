/*
 * Converts values of type T to V one at a time. A list helper applies map to each element in input
 * order and returns a new list of the same length. The interface's static mapList and DefaultImpls
 * both reach that single body in MapperDefaults.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public interface Mapper<T, V> {

    V map(T from);

    static <T, V> List<V> mapList(Mapper<T, V> mapper, List<? extends T> list) {
        return MapperDefaults.mapList(mapper, list);
    }

    /**
     * The name Java implementers call for the default bodies.
     */
    class DefaultImpls extends MapperDefaults {
    }

    class MapperDefaults {
        public static <T, V> List<V> mapList(Mapper<T, V> mapper, List<? extends T> list) {
            Intrinsics.checkNotNullParameter(mapper, "this");
            Intrinsics.checkNotNullParameter(list, "list");
            ArrayList<V> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<? extends T> it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(mapper.map(it.next()));
            }
            return arrayList;
        }
    }


}
