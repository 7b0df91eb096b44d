package hk;

import kotlin.jvm.functions.Function0;

/**
 * kotlin.jvm.functions.Function0 under the shrunk name a_2.
 */
public interface a_2<R> extends Function0<R> {
}
