/*
 * Builds a new TipsConfirmationPresenter from the Android context and the default ClientApi
 * binding on each resolution of this factory definition.
 */
package app.di;

import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.tips_confirmation.TipsConfirmationPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TipsConfirmationPresenterDefinition extends Lambda implements Function2 {
    public static final TipsConfirmationPresenterDefinition INSTANCE = new TipsConfirmationPresenterDefinition();

    public TipsConfirmationPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The casts expect Koin's order of scope, then parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // androidContext runs before the ClientApi lookup. A Koin start without a context
        // therefore fails here first, and a missing ClientApi binding aborts creation just the
        // same.
        return new TipsConfirmationPresenter(ModuleExtKt.androidContext(scope), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
