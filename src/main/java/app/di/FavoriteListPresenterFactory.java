/*
 * Builds a FavoriteListPresenter per call. It passes the Android context and four scope lookups in
 * order: ShopRepository, OrderRepository, ClientApi and ProductItemMapper. It then adds two
 * coroutine dispatchers read straight from kotlinx.coroutines rather than the scope:
 * Dispatchers.IO for background work and Dispatchers.Main for the Android main thread.
 */
package app.di;

import com.calrinor.client.ui.shop.favorite_list.FavoriteListPresenter;

import app.repository.ShopRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.shop.mapper.ProductItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class FavoriteListPresenterFactory extends Lambda implements Function2 {
    /**
     * The class holds no fields, so this single instance serves every call.
     */
    public static final FavoriteListPresenterFactory INSTANCE = new FavoriteListPresenterFactory();

    public FavoriteListPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // This is the scope that every lookup below resolves against.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // The four lookups run left to right after the context. Any lookup with no definition
        // throws, and the dispatchers are never read.
        Intrinsics.checkNotNullParameter(it, "it");
        // the two null arguments take their default values
        return new FavoriteListPresenter(ModuleExtKt.androidContext(receiver), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProductItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(ProductItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
