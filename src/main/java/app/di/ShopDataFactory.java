/*
 * Builds a ShopRepository from the Context, ApiService, DictionaryDao and DeliveryTypeMapper
 * resolved from the scope, plus the IO coroutine dispatcher.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;
import app.repository.ShopRepository;
import app.shop.dao.DictionaryDao;
import app.mapper3.DeliveryTypeMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ShopDataFactory extends Lambda implements Function2 {
    public static final ShopDataFactory INSTANCE = new ShopDataFactory();

    public ShopDataFactory() {
        super(2);
    }

    /**
     * The ShopRepository returned here is the type that the shop presenter factories in this
     * package resolve from the scope.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context comes from a plain type lookup rather than androidContext, as in
        // ContextServiceFactory. The IO dispatcher is the shared kotlinx.coroutines pool for
        // blocking work.
        return new ShopRepository((Context) receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (ApiService) receiver.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (DictionaryDao) receiver.get(Reflection.getOrCreateKotlinClass(DictionaryDao.class), null, null), (DeliveryTypeMapper) receiver.get(Reflection.getOrCreateKotlinClass(DeliveryTypeMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO());
    }
}
