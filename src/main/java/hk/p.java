package hk;

import kotlin.jvm.functions.Function2;

/**
 * kotlin.jvm.functions.Function2 under the shrunk name p.
 */
public interface p<P1, P2, R> extends Function2<P1, P2, R> {
}
