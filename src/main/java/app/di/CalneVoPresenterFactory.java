/*
 * Resolves the Android context, a ClientRepository and a ClientApi from the calling Koin scope. It
 * hands them, with the IO and Main coroutine dispatchers, to the CalneVoPresenter constructor.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.refill_balance.CalneVoPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin definition creating a new CalneVoPresenter on each invoke.
 */
public final class CalneVoPresenterFactory extends Lambda<CalneVoPresenter> implements Function2<Scope, DefinitionParameters, CalneVoPresenter> {
    public static final CalneVoPresenterFactory INSTANCE = new CalneVoPresenterFactory();

    public CalneVoPresenterFactory() {
        super(2);
    }

    @Override
    public final CalneVoPresenter invoke(Scope factory, DefinitionParameters parameters) {
        // Both checks throw before any lookup if Koin passes a null scope or a null parameter
        // holder; after that, the result depends only on the scope.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The argument order must match the constructor: context, ClientRepository, ClientApi,
        // then the IO and Main dispatchers.
        return new CalneVoPresenter(ModuleExtKt.androidContext(factory), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
