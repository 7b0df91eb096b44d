package xj;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under the shrunk name p (k = collectionSizeOrDefault).
 */
public final class p {
    private p() {
    }

    /** collectionSizeOrDefault */
    public static <T> int k(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
