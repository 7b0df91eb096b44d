/*
 * Hands Koin a newly constructed TariffOptionMapper on each invoke. Neither argument contributes
 * to it beyond the null checks.
 */
package app.di;

import app.tariff.mapping.TariffOptionMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentStateResetFactory extends Lambda<TariffOptionMapper> implements Function2<Scope, DefinitionParameters, TariffOptionMapper> {
    public static final PaymentStateResetFactory instance = new PaymentStateResetFactory();

    public PaymentStateResetFactory() {
        super(2);
    }

    @Override
    public final TariffOptionMapper invoke(Scope factory, DefinitionParameters it) {
        // A null parameters object throws NullPointerException here, before the mapper is created.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // No dependencies are looked up, so the order of registration in a module does not matter
        // for this definition.
        return new TariffOptionMapper();
    }
}
