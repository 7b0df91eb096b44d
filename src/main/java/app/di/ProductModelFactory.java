/*
 * Returns a freshly constructed SpecializationItemMapper whenever Koin invokes it, taking nothing
 * from the scope.
 */
package app.di;

import app.shop.mapper.SpecializationItemMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductModelFactory extends Lambda<SpecializationItemMapper> implements Function2<Scope, DefinitionParameters, SpecializationItemMapper> {
    public static final ProductModelFactory instance = new ProductModelFactory();

    public ProductModelFactory() {
        // Two is the arity the Kotlin Lambda base reports for this Function2.
        super(2);
    }

    @Override
    public final SpecializationItemMapper invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Because no lookup is made, this definition resolves even in a scope that holds nothing
        // else.
        return new SpecializationItemMapper();
    }
}
