/*
 * Supplies Koin with ProductDialogPresenter instances wired to the Android context and to
 * PrefsStore, ClientApi, ShopRepository, OrderRepository and ProviderItemMapper from the resolving
 * scope. For background work it passes Dispatchers.getDefault() rather than the IO dispatcher,
 * alongside Main.
 */
package app.di;

import com.calrinor.client.ui.shop.product.ProductDialogPresenter;

import app.common.PrefsStore;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.shop.mapper.ProviderItemMapper;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProductDialogPresenterFactory extends Lambda<ProductDialogPresenter> implements Function2<Scope, DefinitionParameters, ProductDialogPresenter> {
    public static final ProductDialogPresenterFactory instance = new ProductDialogPresenterFactory();

    public ProductDialogPresenterFactory() {
        super(2);
    }

    @Override
    public final ProductDialogPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Default dispatcher is sized to the number of CPU cores and suits computation.
        // Swapping it for IO changes the thread limits for whatever work the presenter runs there.
        // Lookups follow argument order, with PrefsStore first and ProviderItemMapper last.
        return new ProductDialogPresenter(ModuleExtKt.androidContext(factory), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ProviderItemMapper) factory.get(Reflection.getOrCreateKotlinClass(ProviderItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
