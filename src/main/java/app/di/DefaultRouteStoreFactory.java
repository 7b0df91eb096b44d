/*
 * Returns a new WorkerOfferMapper on every call. It is built with no arguments and needs nothing
 * from the scope.
 */
package app.di;

import app.mapper2.WorkerOfferMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultRouteStoreFactory extends Lambda implements Function2 {
    /**
     * This is the one shared function object; no fields means no state carries between calls.
     */
    public static final DefaultRouteStoreFactory INSTANCE = new DefaultRouteStoreFactory();

    public DefaultRouteStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        // Null checks run first, so a null scope or parameter set throws before construction.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new WorkerOfferMapper();
    }
}
