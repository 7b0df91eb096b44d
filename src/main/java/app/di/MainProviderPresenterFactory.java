/*
 * Supplies a Koin definition that builds a new MainProviderPresenter per call, with twenty
 * constructor arguments in total. These are the Android context, seventeen dependencies looked up
 * by type in the calling scope, and the IO and Main coroutine dispatchers. The lookups cover the
 * geo, shop, order and client repositories, ClientApi, PrefsStore, two provider stores, and nine
 * mappers for addresses, products, providers, tariffs, autocomplete, section results, properties,
 * specializations and sections.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.mapper2.AddressItemMapper;
import app.mapper3.AutocompleteMapper;
import app.mapper3.ProviderMapper;
import app.mapping.ProviderListStore;
import app.mapping.ProviderSearchStore;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.GeoRepository;
import app.repository.ShopRepository;
import app.shop.mapper.ProductItemMapper;
import app.shop.mapper.PropertiesItemMapper;
import app.shop.mapper.SectionsItemMapper;
import app.shop.mapper.SectionsResultItemMapper;
import app.shop.mapper.SpecializationItemMapper;
import app.tariff.mapping.TariffMapper;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class MainProviderPresenterFactory extends Lambda<MainProviderPresenter> implements Function2<Scope, DefinitionParameters, MainProviderPresenter> {
    /**
     * One shared instance; it keeps no state between calls.
     */
    public static final MainProviderPresenterFactory INSTANCE = new MainProviderPresenterFactory();

    public MainProviderPresenterFactory() {
        // Arity 2 matches Function2: the scope receiver and the definition parameters.
        super(2);
    }

    /**
     * The definition parameters only go through a null check, so every resolution of this
     * presenter is built from the same scope definitions.
     */
    @Override
    public final MainProviderPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The argument order must match the constructor exactly: context, the four repositories,
        // ClientApi, PrefsStore, the search store, the list store, the nine mappers in the order
        // written, then IO and Main. Because most arguments have distinct types, a swapped pair
        // fails to compile. Adding a constructor parameter also needs a lookup here and a
        // definition for its type in the scope.
        return new MainProviderPresenter(ModuleExtKt.androidContext(factory), (GeoRepository) factory.get(Reflection.getOrCreateKotlinClass(GeoRepository.class), null, null), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (ProviderSearchStore) factory.get(Reflection.getOrCreateKotlinClass(ProviderSearchStore.class), null, null), (ProviderListStore) factory.get(Reflection.getOrCreateKotlinClass(ProviderListStore.class), null, null), (AddressItemMapper) factory.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), (ProductItemMapper) factory.get(Reflection.getOrCreateKotlinClass(ProductItemMapper.class), null, null), (ProviderMapper) factory.get(Reflection.getOrCreateKotlinClass(ProviderMapper.class), null, null), (TariffMapper) factory.get(Reflection.getOrCreateKotlinClass(TariffMapper.class), null, null), (AutocompleteMapper) factory.get(Reflection.getOrCreateKotlinClass(AutocompleteMapper.class), null, null), (SectionsResultItemMapper) factory.get(Reflection.getOrCreateKotlinClass(SectionsResultItemMapper.class), null, null), (PropertiesItemMapper) factory.get(Reflection.getOrCreateKotlinClass(PropertiesItemMapper.class), null, null), (SpecializationItemMapper) factory.get(Reflection.getOrCreateKotlinClass(SpecializationItemMapper.class), null, null), (SectionsItemMapper) factory.get(Reflection.getOrCreateKotlinClass(SectionsItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
