/*
 * Supplies a Koin definition that builds a new TripInfoMapper per call, giving it the
 * TripPointMapper resolved from the calling scope.
 */
package app.di;

import app.mapper4.TripInfoMapper;
import app.mapper4.TripPointMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProviderDataWrapperFactory extends Lambda<TripInfoMapper> implements Function2<Scope, DefinitionParameters, TripInfoMapper> {
    public static final ProviderDataWrapperFactory INSTANCE = new ProviderDataWrapperFactory();

    public ProviderDataWrapperFactory() {
        super(2);
    }

    @Override
    public final TripInfoMapper invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This nested lookup makes the definition depend on a TripPointMapper definition in the
        // same scope. Without one, get fails and no TripInfoMapper is made.
        return new TripInfoMapper((TripPointMapper) factory.get(Reflection.getOrCreateKotlinClass(TripPointMapper.class), null, null));
    }
}
