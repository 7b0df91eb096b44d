/*
 * Rejects a null scope or parameter object and otherwise returns a new ProviderListStore built
 * with no arguments, so each call yields a separate store.
 */
package app.di;

import app.mapping.ProviderListStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class PlainFactory extends Lambda implements Function2 {
    public static final PlainFactory INSTANCE = new PlainFactory();

    public PlainFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        // An argument of the wrong type throws ClassCastException here; null passes the cast and
        // is stopped by the checks below.
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ProviderListStore();
    }
}
