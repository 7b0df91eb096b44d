package xj;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * kotlin.collections.EmptyList under the shrunk name y_2 (c = INSTANCE).
 */
public final class y_2 {
    private y_2() {
    }

    /** EmptyList.INSTANCE */
    public static final List c = EmptyList.INSTANCE;
}
