/*
 * Builds a LoginCodePresenter per call. It passes the Android context and five scope lookups in
 * order: ClientApi, AuthRepository, ClientRepository, PrefsStore and AcceptedProfileMapper. It
 * finishes with Dispatchers.IO and Dispatchers.Main taken directly from kotlinx.coroutines, so
 * these two are not configurable through the scope.
 */
package app.di;

import com.calrinor.client.ui.login.code.LoginCodePresenter;

import app.profile.api.ClientApi;
import app.repository.AuthRepository;
import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.mapper.AcceptedProfileMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LoginCodePresenterFactory extends Lambda implements Function2 {
    /**
     * This is the single shared instance; the class keeps no state.
     */
    public static final LoginCodePresenterFactory INSTANCE = new LoginCodePresenterFactory();

    public LoginCodePresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // All five lookups resolve against this scope, by class only, with no qualifier or
        // parameters.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        // A null scope throws at the previous check before the context or any repository is
        // fetched.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // If any of the five types has no definition, its lookup throws and no presenter is
        // created. Lookups earlier in the list will already have run.
        Intrinsics.checkNotNullParameter(it, "it");
        // the two null arguments take their default values
        return new LoginCodePresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (AuthRepository) receiver.get(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (PrefsStore) receiver.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (AcceptedProfileMapper) receiver.get(Reflection.getOrCreateKotlinClass(AcceptedProfileMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
