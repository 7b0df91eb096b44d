/*
 * Supplies a Koin definition that builds a new MainPresenter per call. It passes the Android
 * context, then ten dependencies resolved by type from the calling scope: the data store, the geo,
 * order and client repositories, ClientApi, PrefsStore, and the cars-item, address-item, tariff
 * and tariff-group mappers. The IO and Main coroutine dispatchers come last.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapper.CarsItemMapper;
import app.mapper2.AddressItemMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.GeoRepository;
import app.common.PrefsStore;
import app.shop.dao.DataStore;
import app.tariff.mapping.TariffGroupMapper;
import app.tariff.mapping.TariffMapper;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class MainPresenterFactory extends Lambda<MainPresenter> implements Function2<Scope, DefinitionParameters, MainPresenter> {
    /**
     * This shared instance is the definition itself; the presenters it makes are not cached.
     */
    public static final MainPresenterFactory INSTANCE = new MainPresenterFactory();

    public MainPresenterFactory() {
        super(2);
    }

    /**
     * Lookups happen on each call rather than once, so the lifetime of each dependency follows its
     * own Koin definition.
     */
    @Override
    public final MainPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Each get passes a null qualifier and null parameters, so only the default definition of
        // each type is used. A missing definition stops construction with a Koin error.
        return new MainPresenter(ModuleExtKt.androidContext(factory), (DataStore) factory.get(Reflection.getOrCreateKotlinClass(DataStore.class), null, null), (GeoRepository) factory.get(Reflection.getOrCreateKotlinClass(GeoRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (CarsItemMapper) factory.get(Reflection.getOrCreateKotlinClass(CarsItemMapper.class), null, null), (AddressItemMapper) factory.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), (TariffMapper) factory.get(Reflection.getOrCreateKotlinClass(TariffMapper.class), null, null), (TariffGroupMapper) factory.get(Reflection.getOrCreateKotlinClass(TariffGroupMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
