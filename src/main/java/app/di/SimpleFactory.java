/*
 * Returns a new AddressItemMapper with no arguments once the scope and parameters pass their null
 * checks. ShopAddressListPresenterFactory and ViewModelFactory resolve this same mapper type from
 * the scope.
 */
package app.di;

import app.mapper2.AddressItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleFactory extends Lambda implements Function2 {
    public static final SimpleFactory INSTANCE = new SimpleFactory();

    public SimpleFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AddressItemMapper();
    }
}
