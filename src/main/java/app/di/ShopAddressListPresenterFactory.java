/*
 * Builds a ShopAddressListPresenter by taking the Android context from the scope and resolving
 * ClientApi, ShopRepository, ClientRepository, OrderRepository and AddressItemMapper by type. It
 * passes the six values to the constructor in that order.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.mapper2.AddressItemMapper;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import com.calrinor.client.ui.dialog.address_shop_selection.fragment.ShopAddressListPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ShopAddressListPresenterFactory extends Lambda implements Function2 {
    public static final ShopAddressListPresenterFactory INSTANCE = new ShopAddressListPresenterFactory();

    public ShopAddressListPresenterFactory() {
        super(2);
    }

    /**
     * Resolution only looks at what the scope has registered for each type. ShopDataFactory and
     * SimpleFactory return instances of ShopRepository and AddressItemMapper.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookups run left to right, and the first missing definition ends the call.
        return new ShopAddressListPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (AddressItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null));
    }
}
