/*
 * Returns a new TariffGroupMapper, constructed without arguments, for each Koin invoke.
 */
package app.di;

import app.tariff.mapping.TariffGroupMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentStateFactory extends Lambda<TariffGroupMapper> implements Function2<Scope, DefinitionParameters, TariffGroupMapper> {
    /**
     * Shared instance of this field-less function object, so a module definition can reuse it
     * instead of allocating a new one.
     */
    public static final PaymentStateFactory instance = new PaymentStateFactory();
    public PaymentStateFactory() {
        super(2);
    }

    @Override
    public final TariffGroupMapper invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is resolved from the scope, so this mapper cannot fail because of missing Koin
        // definitions.
        return new TariffGroupMapper();
    }
}
