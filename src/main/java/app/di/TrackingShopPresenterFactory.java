/*
 * Assembles a TrackingShopPresenter for Koin from the Android context, seven dependencies resolved
 * from the scope, and two dispatchers. The seven are PrefsStore, OrderRepository,
 * ClientRepository, ClientApi, OrderInfoMapper, AddressItemMapper and CartItemMapper. For
 * background work it uses Dispatchers.getDefault() rather than IO, paired with Main.
 */
package app.di;

import com.calrinor.client.ui.tracking.shop.TrackingShopPresenter;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.mapper2.AddressItemMapper;
import app.mapper2.OrderInfoMapper;
import app.mapper3.CartItemMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TrackingShopPresenterFactory extends Lambda<TrackingShopPresenter> implements Function2<Scope, DefinitionParameters, TrackingShopPresenter> {
    public static final TrackingShopPresenterFactory instance = new TrackingShopPresenterFactory();
    public TrackingShopPresenterFactory() {
        super(2);
    }

    @Override
    public final TrackingShopPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolution follows argument order, so PrefsStore is looked up first and CartItemMapper
        // last. If CartItemMapper had no definition, the six earlier lookups would already have
        // run when Koin throws. Keep this order aligned with the constructor's parameters.
        return new TrackingShopPresenter(ModuleExtKt.androidContext(factory), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderInfoMapper) factory.get(Reflection.getOrCreateKotlinClass(OrderInfoMapper.class), null, null), (AddressItemMapper) factory.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), (CartItemMapper) factory.get(Reflection.getOrCreateKotlinClass(CartItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
