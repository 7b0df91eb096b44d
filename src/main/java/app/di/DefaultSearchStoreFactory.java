/*
 * Produces a fresh TimeIntervalMapper on each invoke from its no-argument constructor, with no
 * scope lookups.
 */
package app.di;

import app.mapper2.TimeIntervalMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultSearchStoreFactory extends Lambda implements Function2 {
    /**
     * One stateless instance answers every call.
     */
    public static final DefaultSearchStoreFactory INSTANCE = new DefaultSearchStoreFactory();

    public DefaultSearchStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // The "it" label names the parameters argument in the exception raised if Koin passes
        // null.
        Intrinsics.checkNotNullParameter(it, "it");
        return new TimeIntervalMapper();
    }
}
