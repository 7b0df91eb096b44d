/*
 * Produces a new CarsItemMapper from its no-argument constructor on each invoke, using nothing
 * from the scope.
 */
package app.di;

import app.mapper.CarsItemMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShopModelFactory extends Lambda<CarsItemMapper> implements Function2<Scope, DefinitionParameters, CarsItemMapper> {
    public static final ShopModelFactory instance = new ShopModelFactory();

    public ShopModelFactory() {
        super(2);
    }

    @Override
    public final CarsItemMapper invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // With no lookups, this definition resolves no matter which other definitions the module
        // has.
        return new CarsItemMapper();
    }
}
