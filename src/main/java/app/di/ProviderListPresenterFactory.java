/*
 * Builds a ProviderListPresenter per call. It passes the Android context and six scope lookups in
 * order: ShopRepository, OrderRepository, ClientRepository, ClientApi, ProviderMapper and
 * SpecializationItemMapper. It then appends Dispatchers.IO and Dispatchers.Main read directly from
 * kotlinx.coroutines, not from the scope.
 */
package app.di;

import com.calrinor.client.ui.shop.providers.ProviderListPresenter;

import app.repository.ShopRepository;
import app.order5.OrderRepository;
import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import app.mapper3.ProviderMapper;
import app.shop.mapper.SpecializationItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProviderListPresenterFactory extends Lambda implements Function2 {
    /**
     * The class has no fields, so this one instance serves every call.
     */
    public static final ProviderListPresenterFactory INSTANCE = new ProviderListPresenterFactory();

    public ProviderListPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Every lookup is made by class against this scope, with no qualifier or parameters.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // The six lookups run left to right after the context. The first type with no definition
        // throws, and the remaining lookups and the dispatchers are skipped.
        Intrinsics.checkNotNullParameter(it, "it");
        // the two null arguments take their default values
        return new ProviderListPresenter(ModuleExtKt.androidContext(receiver), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProviderMapper) receiver.get(Reflection.getOrCreateKotlinClass(ProviderMapper.class), null, null), (SpecializationItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(SpecializationItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
