/*
 * Wraps a ProviderAddressMapper resolved from the scope in a new ProviderMapper, after
 * null-checking the scope and parameters.
 */
package app.di;

import app.mapper3.ProviderAddressMapper;
import app.mapper3.ProviderMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceWrapperFactory extends Lambda implements Function2 {
    public static final ServiceWrapperFactory INSTANCE = new ServiceWrapperFactory();

    public ServiceWrapperFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // ProviderAddressMapper must have its own definition. ShopRootPresenterFactory resolves
        // this same ProviderMapper type from the scope.
        return new ProviderMapper((ProviderAddressMapper) receiver.get(Reflection.getOrCreateKotlinClass(ProviderAddressMapper.class), null, null));
    }
}
