/*
 * Supplies a Koin definition that returns a new PromoCodeMapper on each call, built without any
 * dependency from the scope.
 */
package app.di;

import app.mapper.PromoCodeMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrderStoreFactory extends Lambda<PromoCodeMapper> implements Function2<Scope, DefinitionParameters, PromoCodeMapper> {
    /**
     * One shared instance serves all resolutions.
     */
    public static final OrderStoreFactory INSTANCE = new OrderStoreFactory();

    public OrderStoreFactory() {
        super(2);
    }

    @Override
    public final PromoCodeMapper invoke(Scope factory, DefinitionParameters parameters) {
        // The scope and parameters must be non-null, though the mapper takes neither.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new PromoCodeMapper();
    }
}
