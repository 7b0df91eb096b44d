/*
 * Builds a ProviderItemMapper by resolving TypesItemMapper and AdditiveItemMapper from the scope,
 * so both of those mapper types need their own definitions for this one to succeed.
 */
package app.di;

import app.shop.mapper.AdditiveItemMapper;
import app.shop.mapper.ProviderItemMapper;
import app.shop.mapper.TypesItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class PairPresenterFactory extends Lambda implements Function2 {
    public static final PairPresenterFactory INSTANCE = new PairPresenterFactory();

    public PairPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // TypesItemMapper is passed first and AdditiveItemMapper second, and both are resolved
        // with no qualifier or parameters. AdditiveItemMapper is the type DefaultServiceFactory
        // builds.
        return new ProviderItemMapper((TypesItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(TypesItemMapper.class), null, null), (AdditiveItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(AdditiveItemMapper.class), null, null));
    }
}
