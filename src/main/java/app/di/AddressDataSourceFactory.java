/*
 * Supplies a Koin definition that returns a new ProviderItemFactory on every call, built without
 * taking anything from the scope.
 */
package app.di;

import app.provider.ProviderItemFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AddressDataSourceFactory extends Lambda<ProviderItemFactory> implements Function2<Scope, DefinitionParameters, ProviderItemFactory> {
    /**
     * One shared instance serves every resolution; the class holds no state of its own.
     */
    public static final AddressDataSourceFactory INSTANCE = new AddressDataSourceFactory();

    public AddressDataSourceFactory() {
        super(2);
    }

    @Override
    public final ProviderItemFactory invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Each call constructs another object, and nothing is cached here.
        return new ProviderItemFactory();
    }
}
