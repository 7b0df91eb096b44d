/*
 * Creates a new TripsPresenter on every invoke from the Android context and a ClientApi resolved
 * from the scope.
 */
package app.di;

import com.calrinor.client.ui.trips.TripsPresenter;

import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TripsPresenterFactory extends Lambda implements Function2 {
    /**
     * The class keeps no state, so one instance is reused.
     */
    public static final TripsPresenterFactory INSTANCE = new TripsPresenterFactory();

    public TripsPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The context comes first, then the single ClientApi lookup. A missing ClientApi
        // definition throws before construction.
        return new TripsPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
