/*
 * Assembles a SettingsPresenter from the scope's Android context, from ClientRepository,
 * ClientApi, PrefsStore and DefaultCarrier resolved by type, and from the IO and Main coroutine
 * dispatchers. A new presenter is produced on each call.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.store.DefaultCarrier;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.other.settings.SettingsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPresenterFactory extends Lambda implements Function2 {
    public static final SettingsPresenterFactory INSTANCE = new SettingsPresenterFactory();

    public SettingsPresenterFactory() {
        super(2);
    }

    /**
     * PrefsStore is the same type that ContextServiceFactory hands to AuthRepository; whether the
     * two share one instance depends on how PrefsStore is registered. Arguments are positional,
     * with IO before Main.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new SettingsPresenter(ModuleExtKt.androidContext(receiver), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PrefsStore) receiver.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (DefaultCarrier) receiver.get(Reflection.getOrCreateKotlinClass(DefaultCarrier.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
