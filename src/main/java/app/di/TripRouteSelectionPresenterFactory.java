/*
 * Makes a new TripRouteSelectionPresenter on each invoke. It passes the Android context and three
 * scope lookups: ShopRepository, OrderRepository and ClientApi.
 */
package app.di;

import com.calrinor.client.ui.dialog.trip_route_selection.TripRouteSelectionPresenter;

import app.repository.ShopRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TripRouteSelectionPresenterFactory extends Lambda implements Function2 {
    /**
     * This is the one stateless instance that handles every call.
     */
    public static final TripRouteSelectionPresenterFactory INSTANCE = new TripRouteSelectionPresenterFactory();

    public TripRouteSelectionPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // The three lookups resolve by class against this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // If any of the three types has no definition, its lookup throws and no presenter is made.
        return new TripRouteSelectionPresenter(ModuleExtKt.androidContext(receiver), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
