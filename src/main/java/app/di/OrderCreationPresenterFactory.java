/*
 * Constructs an OrderCreationPresenter from the scope's Android context, the OrderRepository,
 * ClientRepository and ClientApi definitions, and the IO and Main coroutine dispatchers, in that
 * argument order.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class OrderCreationPresenterFactory extends Lambda implements Function2 {
    public static final OrderCreationPresenterFactory INSTANCE = new OrderCreationPresenterFactory();

    public OrderCreationPresenterFactory() {
        super(2);
    }

    /**
     * The repository and API instances are whatever the scope has registered for each type with no
     * qualifier. The dispatchers are the shared kotlinx.coroutines ones: IO for blocking work and
     * Main for the UI thread.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        // Both checks come first, so a null scope never reaches androidContext or get.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new OrderCreationPresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
