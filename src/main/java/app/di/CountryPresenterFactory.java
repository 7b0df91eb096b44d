/*
 * Supplies a Koin definition that builds a new CountryPresenter per call from the Android context
 * and a ClientApi resolved in the calling scope. No coroutine dispatchers are passed.
 */
package app.di;

import app.profile.api.ClientApi;
import com.calrinor.client.ui.other.country.CountryPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CountryPresenterFactory extends Lambda<CountryPresenter> implements Function2<Scope, DefinitionParameters, CountryPresenter> {
    public static final CountryPresenterFactory INSTANCE = new CountryPresenterFactory();

    public CountryPresenterFactory() {
        super(2);
    }

    @Override
    public final CountryPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Construction fails before the presenter exists if no Android context is registered with
        // Koin or if ClientApi has no definition.
        return new CountryPresenter(ModuleExtKt.androidContext(factory), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
