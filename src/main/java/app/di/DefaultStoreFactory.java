/*
 * Returns a new DockInfoMapper per call. It is built without arguments, so the scope is not
 * consulted for anything.
 */
package app.di;

import mapper.DockInfoMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultStoreFactory extends Lambda implements Function2 {
    /**
     * This is the shared stateless instance.
     */
    public static final DefaultStoreFactory INSTANCE = new DefaultStoreFactory();

    public DefaultStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // A null parameters argument fails here, before the DockInfoMapper is constructed.
        Intrinsics.checkNotNullParameter(it, "it");
        return new DockInfoMapper();
    }
}
