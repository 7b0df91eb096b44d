/*
 * Builds a new StepOrderPresenter from ClientRepository, ClientApi and OrderRepository, plus the
 * IO and main-thread coroutine dispatchers. No Android context is passed. The constructor takes
 * the client repository first and the order repository third, which is not the order seen in the
 * other presenter definitions here.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class StepOrderPresenterDefinition extends Lambda implements Function2 {
    public static final StepOrderPresenterDefinition INSTANCE = new StepOrderPresenterDefinition();

    public StepOrderPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The casts rely on receiving the scope before the definition parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Each get uses a null qualifier and no parameters. A missing binding throws before the
        // dispatchers are read and before the presenter is constructed.
        return new StepOrderPresenter((ClientRepository) scope.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
