/*
 * Builds a new WarningPresenter per call from the Android context and the ClientApi resolved by
 * class from the scope.
 */
package app.di;

import com.calrinor.client.ui.dialog.warning.WarningPresenter;

import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class WarningPresenterFactory extends Lambda implements Function2 {
    /**
     * This is the shared instance; there are no fields.
     */
    public static final WarningPresenterFactory INSTANCE = new WarningPresenterFactory();

    public WarningPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // If no ClientApi is defined in the scope, the lookup throws and no presenter is returned.
        return new WarningPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
