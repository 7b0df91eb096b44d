/*
 * Supplies Koin with CallPresenter instances. invoke takes the resolving scope, null-checks both
 * arguments, then builds the presenter from the scope's Android context and its ClientApi
 * definition.
 */
package app.di;

import com.calrinor.client.ui.dialog.call.CallPresenter;

import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CallPresenterFactory extends Lambda<CallPresenter> implements Function2<Scope, DefinitionParameters, CallPresenter> {
    public static final CallPresenterFactory instance = new CallPresenterFactory();
    public CallPresenterFactory() {
        super(2);
    }

    @Override
    public final CallPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Throws a Koin error if no Android context or no unqualified ClientApi definition is
        // registered. The null qualifier and null parameters select the plain definition.
        return new CallPresenter(ModuleExtKt.androidContext(factory), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
