/*
 * Creates a new LoginPhonePresenter on each invoke. The presenter's constructor order is context,
 * AuthRepository, ClientApi, IO dispatcher, then Main dispatcher.
 */
package app.di;

import com.calrinor.client.ui.login.phone.LoginPhonePresenter;

import app.repository.AuthRepository;
import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlinx.coroutines.Dispatchers;

/**
 * Builds a LoginPhonePresenter from the Android context and two scope lookups. It also takes
 * Dispatchers.IO and Dispatchers.Main directly rather than from the scope.
 */
public final class LoginPhonePresenterFactory extends Lambda implements Function2 {
    /**
     * The class has no fields, so this one instance serves every call.
     */
    public static final LoginPhonePresenterFactory INSTANCE = new LoginPhonePresenterFactory();

    public LoginPhonePresenterFactory() {
        // Lambda receives the arity 2, matching Function2.invoke.
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // AuthRepository and ClientApi are both looked up by class in this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dispatchers.getIO() and getMain() return the library-wide dispatcher objects, so every
        // presenter built here shares the same two.
        return new LoginPhonePresenter(ModuleExtKt.androidContext(receiver), (AuthRepository) receiver.get(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), Dispatchers.getIO(), Dispatchers.getMain());
    }
}
