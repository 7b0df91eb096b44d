/*
 * Creates a fresh CarFilterPresenter on each invocation. It passes the scope's Android context and
 * three collaborators looked up by class: ClientRepository, ClientApi and AccessibleCarsMapper.
 */
package app.di;

import com.calrinor.client.ui.dialog.carfilter.CarFilterPresenter;

import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import app.mapper.AccessibleCarsMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CarFilterPresenterFactory extends Lambda implements Function2 {
    public static final CarFilterPresenterFactory INSTANCE = new CarFilterPresenterFactory();

    public CarFilterPresenterFactory() {
        // The 2 passed to Lambda is the arity, which matches the two parameters of
        // Function2.invoke.
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        // The label strings only appear in the exception raised when Koin hands in a null scope or
        // parameter set.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext returns the Context the Koin application was started with. It runs before
        // any of the three lookups.
        return new CarFilterPresenter(ModuleExtKt.androidContext(receiver), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (AccessibleCarsMapper) receiver.get(Reflection.getOrCreateKotlinClass(AccessibleCarsMapper.class), null, null));
    }
}
