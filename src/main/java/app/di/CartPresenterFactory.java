/*
 * Supplies a Koin definition that assembles a new CartPresenter per call. It passes the Android
 * context; the shop, order and client repositories; the ClientApi; the product-item and
 * delivery-type mappers; and the IO and Main coroutine dispatchers. Every dependency is looked up
 * in the calling scope at invoke time, so each one must already be defined there.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapper3.DeliveryTypeMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.shop.mapper.ProductItemMapper;
import com.calrinor.client.ui.shop.cart.CartPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CartPresenterFactory extends Lambda<CartPresenter> implements Function2<Scope, DefinitionParameters, CartPresenter> {
    public static final CartPresenterFactory INSTANCE = new CartPresenterFactory();

    public CartPresenterFactory() {
        super(2);
    }

    /**
     * The definition parameters only go through a null check, so the presenter is built entirely
     * from scope lookups.
     */
    @Override
    public final CartPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // If any of the six looked-up types has no definition, get fails and no presenter is
        // built. Each cast throws if a definition returns some other type.
        return new CartPresenter(ModuleExtKt.androidContext(factory), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProductItemMapper) factory.get(Reflection.getOrCreateKotlinClass(ProductItemMapper.class), null, null), (DeliveryTypeMapper) factory.get(Reflection.getOrCreateKotlinClass(DeliveryTypeMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
