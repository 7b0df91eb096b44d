/*
 * Supplies a Koin definition that builds a new ProviderAddressMapper per call, giving it the
 * ProviderItemFactory resolved from the calling scope.
 */
package app.di;

import app.mapper3.ProviderAddressMapper;
import app.provider.ProviderItemFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ReviewDataSourceFactory extends Lambda<ProviderAddressMapper> implements Function2<Scope, DefinitionParameters, ProviderAddressMapper> {
    /**
     * One shared instance; the class keeps no state of its own.
     */
    public static final ReviewDataSourceFactory INSTANCE = new ReviewDataSourceFactory();

    public ReviewDataSourceFactory() {
        super(2);
    }

    @Override
    public final ProviderAddressMapper invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The mapper depends on a ProviderItemFactory definition in the scope. If none exists, get
        // fails and no mapper is created.
        return new ProviderAddressMapper((ProviderItemFactory) factory.get(Reflection.getOrCreateKotlinClass(ProviderItemFactory.class), null, null));
    }
}
