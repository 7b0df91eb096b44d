/*
 * Creates an OrderInfoMapper per call and hands it the AddressItemMapper resolved from the scope
 * by class.
 */
package app.di;

import app.mapper2.OrderInfoMapper;
import app.mapper2.AddressItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultPricingFactory extends Lambda implements Function2 {
    /**
     * The class keeps no state, so one instance serves every call.
     */
    public static final DefaultPricingFactory INSTANCE = new DefaultPricingFactory();

    public DefaultPricingFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // This is the same single lookup as DefaultCouponFactory, with no qualifier and no
        // parameters. A missing AddressItemMapper definition throws before the OrderInfoMapper is
        // constructed.
        return new OrderInfoMapper((AddressItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null));
    }
}
