/*
 * Returns a new OrderListItemMapper on every call. Its AddressItemMapper is constructed here
 * rather than resolved from the scope.
 */
package app.di;

import app.mapper2.OrderListItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultBookingFactory extends Lambda implements Function2 {
    public static final DefaultBookingFactory INSTANCE = new DefaultBookingFactory();

    public DefaultBookingFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each mapper gets a private AddressItemMapper, so any AddressItemMapper definition in the
        // scope is bypassed. DefaultCouponFactory builds the same type but fetches that dependency
        // through the scope.
        return new OrderListItemMapper(new app.mapper2.AddressItemMapper());
    }
}
