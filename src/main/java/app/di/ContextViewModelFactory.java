/*
 * Creates a CompanyInfoViewModel from the scope's Android context plus the ClientApi and
 * ClientRepository resolved by type. The receiver check names "$this$viewModel" instead of the
 * factory name used by most files here, which affects only the failure message.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import app.ui.info.CompanyInfoViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ContextViewModelFactory extends Lambda implements Function2 {
    public static final ContextViewModelFactory INSTANCE = new ContextViewModelFactory();

    public ContextViewModelFactory() {
        super(2);
    }

    /**
     * Dependencies are gathered in constructor order: context, ClientApi, ClientRepository. A
     * missing definition for any of them aborts the call.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CompanyInfoViewModel(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null));
    }
}
