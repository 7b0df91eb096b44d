/*
 * Supplies a Koin definition that builds a new ProviderPolygonInfoPresenter per call. It passes
 * the Android context, five scope lookups (the geo, shop and client repositories, the ClientApi
 * and the address-item mapper), and the IO and Main coroutine dispatchers.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapper2.AddressItemMapper;
import app.profile.api.ClientApi;
import app.repository.GeoRepository;
import app.repository.ShopRepository;
import com.calrinor.client.ui.dialog.provider_addresses_polygon.ProviderPolygonInfoPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProviderPolygonInfoPresenterFactory extends Lambda<ProviderPolygonInfoPresenter> implements Function2<Scope, DefinitionParameters, ProviderPolygonInfoPresenter> {
    public static final ProviderPolygonInfoPresenterFactory INSTANCE = new ProviderPolygonInfoPresenterFactory();

    public ProviderPolygonInfoPresenterFactory() {
        // Arity 2 covers the scope and the definition parameters.
        super(2);
    }

    /**
     * The definition parameters only go through a null check, so nothing call-specific reaches the
     * presenter this way.
     */
    @Override
    public final ProviderPolygonInfoPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The arguments run context, GeoRepository, ShopRepository, ClientRepository, ClientApi,
        // AddressItemMapper, IO, Main, matching the constructor. Any missing definition, or an
        // unset Android context, stops construction.
        return new ProviderPolygonInfoPresenter(ModuleExtKt.androidContext(factory), (GeoRepository) factory.get(Reflection.getOrCreateKotlinClass(GeoRepository.class), null, null), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (AddressItemMapper) factory.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
