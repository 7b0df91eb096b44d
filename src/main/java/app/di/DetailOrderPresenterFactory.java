/*
 * Assembles a DetailOrderPresenter for Koin. Each invoke resolves seven definitions from the given
 * scope by their Kotlin class: the order and client repositories, ClientApi, PrefsStore,
 * DefaultBookingStore, and the order-info and address-item mappers. These go to the presenter
 * constructor together with the Android context and the IO and Main dispatchers.
 */
package app.di;

import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.mapper2.AddressItemMapper;
import app.mapper2.OrderInfoMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.mapping.DefaultBookingStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DetailOrderPresenterFactory extends Lambda<DetailOrderPresenter> implements Function2<Scope, DefinitionParameters, DetailOrderPresenter> {
    public static final DetailOrderPresenterFactory instance = new DetailOrderPresenterFactory();

    public DetailOrderPresenterFactory() {
        super(2);
    }

    @Override
    public final DetailOrderPresenter invoke(Scope factory, DefinitionParameters it) {
        // checkNotNullParameter throws a NullPointerException naming the receiver if a null scope
        // arrives, before any lookup happens.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Lookups run left to right, from OrderRepository to AddressItemMapper. If, say,
        // DefaultBookingStore had no definition, the three lookups before it would already have
        // run when the Koin error is thrown. The argument order must match the constructor's
        // parameter list.
        return new DetailOrderPresenter(ModuleExtKt.androidContext(factory), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (DefaultBookingStore) factory.get(Reflection.getOrCreateKotlinClass(DefaultBookingStore.class), null, null), (OrderInfoMapper) factory.get(Reflection.getOrCreateKotlinClass(OrderInfoMapper.class), null, null), (AddressItemMapper) factory.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
