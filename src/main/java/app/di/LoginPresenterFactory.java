/*
 * Builds a LoginPresenter per call. It passes the Android context and three scope lookups in
 * order: OrderRepository, ClientRepository and ClientApi. It ends with Dispatchers.IO and
 * Dispatchers.Main read directly from kotlinx.coroutines.
 */
package app.di;

import com.calrinor.client.ui.login.LoginPresenter;

import app.order5.OrderRepository;
import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LoginPresenterFactory extends Lambda implements Function2 {
    /**
     * One stateless instance handles all calls.
     */
    public static final LoginPresenterFactory INSTANCE = new LoginPresenterFactory();

    public LoginPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // The three lookups resolve by class against this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // A missing definition for any of the three types throws before the dispatchers are read,
        // and no presenter is returned.
        Intrinsics.checkNotNullParameter(it, "it");
        // the two null arguments take their default values
        return new LoginPresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
