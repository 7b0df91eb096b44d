/*
 * Returns a new TariffMapper on every call. It is built from a BonusDataMapper and a
 * TariffOptionMapper, both resolved from the scope by class.
 */
package app.di;

import app.tariff.mapping.BonusDataMapper;
import app.tariff.mapping.TariffMapper;
import app.tariff.mapping.TariffOptionMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PairedServiceFactory extends Lambda implements Function2 {
    /**
     * This is the shared instance; there are no fields to carry state.
     */
    public static final PairedServiceFactory INSTANCE = new PairedServiceFactory();

    public PairedServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Both mapper lookups go through this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // BonusDataMapper is resolved first. If TariffOptionMapper then has no definition, that
        // lookup throws and no TariffMapper is built.
        return new TariffMapper((BonusDataMapper) receiver.get(Reflection.getOrCreateKotlinClass(BonusDataMapper.class), null, null), (TariffOptionMapper) receiver.get(Reflection.getOrCreateKotlinClass(TariffOptionMapper.class), null, null));
    }
}
