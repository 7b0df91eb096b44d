/*
 * Supplies a Koin definition that returns a new ProductItemMapper on each call, built with no
 * dependencies from the scope.
 */
package app.di;

import app.shop.mapper.ProductItemMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CartStoreFactory extends Lambda<ProductItemMapper> implements Function2<Scope, DefinitionParameters, ProductItemMapper> {
    public static final CartStoreFactory INSTANCE = new CartStoreFactory();

    public CartStoreFactory() {
        // Arity 2 covers the scope receiver and the definition parameters.
        super(2);
    }

    @Override
    public final ProductItemMapper invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Nothing is cached here; every call constructs another mapper.
        return new ProductItemMapper();
    }
}
