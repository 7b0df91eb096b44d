package ik;

import kotlin.jvm.internal.Lambda;

/**
 * kotlin.jvm.internal.Lambda under the shrunk name l_2; the subclass also implements the
 * FunctionN interface whose invoke it overrides.
 */
public abstract class l_2<R> extends Lambda<R> {
    public l_2(int arity) {
        super(arity);
    }
}
