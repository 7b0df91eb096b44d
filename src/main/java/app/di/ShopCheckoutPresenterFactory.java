/*
 * Creates a ShopCheckoutPresenter from the scope's Android context followed by ClientApi,
 * OrderRepository, ShopRepository, ClientRepository, PrefsStore, AutocompleteMapper and
 * TimeIntervalMapper, each resolved by type with no qualifier.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.order5.OrderRepository;
import app.mapper2.TimeIntervalMapper;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.mapper3.AutocompleteMapper;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ShopCheckoutPresenterFactory extends Lambda implements Function2 {
    public static final ShopCheckoutPresenterFactory INSTANCE = new ShopCheckoutPresenterFactory();

    public ShopCheckoutPresenterFactory() {
        super(2);
    }

    /**
     * Each call returns a new presenter. The eight arguments bind by position, so their order must
     * track the constructor's, and a type with no registered definition aborts construction.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Java evaluates the lookups left to right, so a failure at a later type happens only
        // after the earlier instances have already been resolved.
        return new ShopCheckoutPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (PrefsStore) receiver.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (AutocompleteMapper) receiver.get(Reflection.getOrCreateKotlinClass(AutocompleteMapper.class), null, null), (TimeIntervalMapper) receiver.get(Reflection.getOrCreateKotlinClass(TimeIntervalMapper.class), null, null));
    }
}
