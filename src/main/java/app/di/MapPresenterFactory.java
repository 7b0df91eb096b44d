/*
 * Supplies a Koin definition that builds a new MapPresenter per call. It passes the Android
 * context, six scope lookups (the geo, shop, order and client repositories, the ClientApi and the
 * address-item mapper), and the IO and Main coroutine dispatchers.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapper2.AddressItemMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.GeoRepository;
import app.repository.ShopRepository;
import com.calrinor.client.ui.map.MapPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class MapPresenterFactory extends Lambda<MapPresenter> implements Function2<Scope, DefinitionParameters, MapPresenter> {
    public static final MapPresenterFactory INSTANCE = new MapPresenterFactory();

    public MapPresenterFactory() {
        super(2);
    }

    /**
     * The scope supplies every dependency; the parameters holder only goes through a null check.
     */
    @Override
    public final MapPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // If any of the six types has no definition, or the Android context is missing,
        // construction fails before the presenter exists. The dispatchers need no lookup because
        // they come directly from kotlinx.coroutines.
        return new MapPresenter(ModuleExtKt.androidContext(factory), (GeoRepository) factory.get(Reflection.getOrCreateKotlinClass(GeoRepository.class), null, null), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (AddressItemMapper) factory.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
