/*
 * Wires a new OrdersPresenter from the Android context, OrderRepository, ClientApi, OrderUiMapper
 * and OrderListItemMapper. It also receives the coroutine dispatchers for IO and for the main
 * thread as constructor arguments, so the presenter does not pick its own dispatchers. Every
 * resolution of this factory produces a separate presenter.
 */
package app.di;

import app.mapper2.OrderListItemMapper;
import app.mapper2.OrderUiMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.orders.OrdersPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrdersPresenterDefinition extends Lambda implements Function2 {
    public static final OrdersPresenterDefinition INSTANCE = new OrdersPresenterDefinition();

    public OrdersPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Both casts depend on Koin supplying the scope first and the definition parameters
        // second.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // getIO and getMain are the Java accessors for Dispatchers.IO and Dispatchers.Main. The
        // scope lookups before them run left to right, and the first missing binding throws.
        return new OrdersPresenter(ModuleExtKt.androidContext(scope), (OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderUiMapper) scope.get(Reflection.getOrCreateKotlinClass(OrderUiMapper.class), null, null), (OrderListItemMapper) scope.get(Reflection.getOrCreateKotlinClass(OrderListItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
