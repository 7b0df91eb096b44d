/*
 * Constructs a ShopRootPresenter from nine values, in this order: the scope's Android context;
 * ShopRepository, OrderRepository, ClientRepository, ClientApi, ProviderMapper and
 * AutocompleteMapper resolved by type; then the IO and Main coroutine dispatchers.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.mapper3.AutocompleteMapper;
import app.mapper3.ProviderMapper;
import com.calrinor.client.ui.shop.ShopRootPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ShopRootPresenterFactory extends Lambda implements Function2 {
    public static final ShopRootPresenterFactory INSTANCE = new ShopRootPresenterFactory();

    public ShopRootPresenterFactory() {
        super(2);
    }

    /**
     * ServiceWrapperFactory produces ProviderMapper and ShopDataFactory produces ShopRepository.
     * Which definitions answer these lookups depends on what the scope has registered. The
     * dispatchers bind by position, IO before Main, so swapping them changes which one each
     * parameter receives.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new ShopRootPresenter(ModuleExtKt.androidContext(receiver), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProviderMapper) receiver.get(Reflection.getOrCreateKotlinClass(ProviderMapper.class), null, null), (AutocompleteMapper) receiver.get(Reflection.getOrCreateKotlinClass(AutocompleteMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
