/*
 * Supplies a Koin definition that returns a new TripPointMapper on each call, with no dependencies
 * of its own.
 */
package app.di;

import app.mapper4.TripPointMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProviderStoreFactory2 extends Lambda<TripPointMapper> implements Function2<Scope, DefinitionParameters, TripPointMapper> {
    public static final ProviderStoreFactory2 INSTANCE = new ProviderStoreFactory2();

    public ProviderStoreFactory2() {
        super(2);
    }

    @Override
    public final TripPointMapper invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // It needs nothing from the scope, so it resolves without any other definition being
        // present.
        return new TripPointMapper();
    }
}
