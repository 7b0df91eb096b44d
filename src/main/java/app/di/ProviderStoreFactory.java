/*
 * Supplies a Koin definition that builds a new TripInfoItemMapper per call, handing it the
 * TripPointMapper resolved from the calling scope.
 */
package app.di;

import app.mapper4.TripInfoItemMapper;
import app.mapper4.TripPointMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProviderStoreFactory extends Lambda<TripInfoItemMapper> implements Function2<Scope, DefinitionParameters, TripInfoItemMapper> {
    public static final ProviderStoreFactory INSTANCE = new ProviderStoreFactory();

    public ProviderStoreFactory() {
        super(2);
    }

    @Override
    public final TripInfoItemMapper invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This definition only resolves if a TripPointMapper definition is reachable from this
        // scope; otherwise get fails.
        return new TripInfoItemMapper((TripPointMapper) factory.get(Reflection.getOrCreateKotlinClass(TripPointMapper.class), null, null));
    }
}
