/*
 * Creates a new WebPagePresenter on each invoke. Its only input is the ClientApi resolved from the
 * scope; no Android context is passed.
 */
package app.di;

import com.calrinor.client.ui.other.web_page.WebPagePresenter;

import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class WebPagePresenterFactory extends Lambda implements Function2 {
    /**
     * One stateless instance serves every call.
     */
    public static final WebPagePresenterFactory INSTANCE = new WebPagePresenterFactory();

    public WebPagePresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // This is a single lookup with no qualifier or parameters. It throws if the scope has no
        // ClientApi definition.
        return new WebPagePresenter((ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
