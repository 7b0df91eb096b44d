package xj;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/**
 * kotlin.collections.CollectionsKt under the shrunk name w_2, with the short member names the
 * callers use. Every member delegates to the real class.
 */
public final class w_2 {
    private w_2() {
    }

    /** getOrNull */
    public static <T> T A(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** toList */
    public static <T> List<T> b0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList */
    public static <T> List<T> d0(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    /** asSequence */
    public static <T> Sequence<T> q(Iterable<? extends T> iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    /** lastOrNull */
    public static <T> T x(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** firstOrNull */
    public static <T> T z(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
