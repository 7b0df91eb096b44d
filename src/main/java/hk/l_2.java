package hk;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 under the shrunk name l_2.
 */
public interface l_2<P1, R> extends Function1<P1, R> {
}
