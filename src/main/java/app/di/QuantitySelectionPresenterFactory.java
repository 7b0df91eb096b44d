/*
 * Supplies a Koin definition that builds a new QuantitySelectionPresenter per call from the
 * Android context and a ClientApi resolved in the calling scope. No coroutine dispatchers are
 * passed.
 */
package app.di;

import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.quantity_selection.QuantitySelectionPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class QuantitySelectionPresenterFactory extends Lambda<QuantitySelectionPresenter> implements Function2<Scope, DefinitionParameters, QuantitySelectionPresenter> {
    public static final QuantitySelectionPresenterFactory INSTANCE = new QuantitySelectionPresenterFactory();

    public QuantitySelectionPresenterFactory() {
        super(2);
    }

    @Override
    public final QuantitySelectionPresenter invoke(Scope factory, DefinitionParameters parameters) {
        // Both null checks run first, so a null scope fails before any lookup.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Koin throws if the Android context was never registered or if ClientApi has no
        // definition.
        return new QuantitySelectionPresenter(ModuleExtKt.androidContext(factory), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
