/*
 * Builds an OrderListItemMapper whose AddressItemMapper comes from the Koin scope. The mapper
 * therefore receives whatever the scope's AddressItemMapper definition yields.
 */
package app.di;

import app.mapper2.OrderListItemMapper;
import app.mapper2.AddressItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultCouponFactory extends Lambda implements Function2 {
    public static final DefaultCouponFactory INSTANCE = new DefaultCouponFactory();

    public DefaultCouponFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // The casts assume Koin passes a Scope and DefinitionParameters. Other types throw
        // ClassCastException.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup passes no qualifier and no parameters. If the scope has no AddressItemMapper
        // definition, it throws and no mapper is built.
        return new OrderListItemMapper((AddressItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null));
    }
}
