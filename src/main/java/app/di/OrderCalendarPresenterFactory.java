/*
 * Produces an OrderCalendarPresenter from the Android context and from OrderRepository, ClientApi,
 * OrderUiMapper and OrderListItemMapper resolved from the scope. The Main and IO coroutine
 * dispatchers are added, and each call yields a new presenter.
 */
package app.di;

import app.order5.OrderRepository;
import app.mapper2.OrderListItemMapper;
import app.mapper2.OrderUiMapper;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.orders.calendar.OrderCalendarPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class OrderCalendarPresenterFactory extends Lambda implements Function2 {
    public static final OrderCalendarPresenterFactory INSTANCE = new OrderCalendarPresenterFactory();

    public OrderCalendarPresenterFactory() {
        super(2);
    }

    /**
     * Here Main is passed before IO, the reverse of the other presenter factories in this package.
     * The values bind by position, so any reordering changes which dispatcher each constructor
     * parameter gets, and the two dispatchers must not be aligned with the other files.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new OrderCalendarPresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderUiMapper) receiver.get(Reflection.getOrCreateKotlinClass(OrderUiMapper.class), null, null), (OrderListItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(OrderListItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.Dispatchers.getIO());
    }
}
