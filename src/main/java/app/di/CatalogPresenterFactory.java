/*
 * Supplies a Koin definition that builds a new CatalogPresenter per call. It pulls the Android
 * context and eight dependencies from the calling scope: the shop, order and client repositories,
 * the ClientApi, and the product-item, provider, sections-item and properties-item mappers. It
 * then appends the IO and Main coroutine dispatchers.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapper3.ProviderMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.shop.mapper.ProductItemMapper;
import app.shop.mapper.PropertiesItemMapper;
import app.shop.mapper.SectionsItemMapper;
import com.calrinor.client.ui.shop.catalog.CatalogPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CatalogPresenterFactory extends Lambda<CatalogPresenter> implements Function2<Scope, DefinitionParameters, CatalogPresenter> {
    /**
     * A single shared instance is reused for every resolution; only invoke does any work.
     */
    public static final CatalogPresenterFactory INSTANCE = new CatalogPresenterFactory();

    public CatalogPresenterFactory() {
        super(2);
    }

    /**
     * Each invoke performs fresh lookups. Dependencies defined as Koin factories therefore yield
     * new objects for each presenter, while singletons are shared.
     */
    @Override
    public final CatalogPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The lookups run left to right in argument order, and the first type with no definition
        // in the scope aborts construction.
        return new CatalogPresenter(ModuleExtKt.androidContext(factory), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProductItemMapper) factory.get(Reflection.getOrCreateKotlinClass(ProductItemMapper.class), null, null), (ProviderMapper) factory.get(Reflection.getOrCreateKotlinClass(ProviderMapper.class), null, null), (SectionsItemMapper) factory.get(Reflection.getOrCreateKotlinClass(SectionsItemMapper.class), null, null), (PropertiesItemMapper) factory.get(Reflection.getOrCreateKotlinClass(PropertiesItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
