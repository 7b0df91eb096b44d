/*
 * Wires a new TrackingPresenter from the Android context, TripRepository, OrderRepository,
 * ClientRepository and ClientApi, plus the IO and main-thread dispatchers. The TripRepository it
 * receives comes from a factory definition in this package. That definition builds a fresh
 * repository per lookup, so each presenter gets its own when that definition is the one registered
 * for the type.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.TripRepository;
import com.calrinor.client.ui.tracking.TrackingPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TrackingPresenterDefinition extends Lambda implements Function2 {
    public static final TrackingPresenterDefinition INSTANCE = new TrackingPresenterDefinition();

    public TrackingPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Both casts assume the scope is passed before the definition parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Lookups are made left to right, and the first absent binding throws, so the presenter is
        // created only when all four scope types and the context resolve.
        return new TrackingPresenter(ModuleExtKt.androidContext(scope), (TripRepository) scope.get(Reflection.getOrCreateKotlinClass(TripRepository.class), null, null), (OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) scope.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
