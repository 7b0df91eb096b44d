/*
 * Returns a new CartItemMapper on each Koin invoke. The scope and parameters are checked for null
 * but never read.
 */
package app.di;

import app.mapper3.CartItemMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShopTrackingHelperFactory extends Lambda<CartItemMapper> implements Function2<Scope, DefinitionParameters, CartItemMapper> {
    public static final ShopTrackingHelperFactory instance = new ShopTrackingHelperFactory();
    public ShopTrackingHelperFactory() {
        super(2);
    }

    @Override
    public final CartItemMapper invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // A null scope or parameters object fails in the checks above, before this construction
        // runs.
        return new CartItemMapper();
    }
}
