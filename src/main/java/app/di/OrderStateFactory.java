/*
 * Supplies a new OrderState from its no-argument constructor each time Koin invokes it. The scope
 * and parameters are only null-checked.
 */
package app.di;

import app.store.OrderState;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderStateFactory extends Lambda<OrderState> implements Function2<Scope, DefinitionParameters, OrderState> {
    public static final OrderStateFactory instance = new OrderStateFactory();

    public OrderStateFactory() {
        super(2);
    }

    @Override
    public final OrderState invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invoke returns a distinct object. Whether consumers end up sharing one depends on
        // how Koin caches this definition.
        return new OrderState();
    }
}
