/*
 * Supplies DateSelectionPresenter instances to Koin, wiring each one to the Android context and
 * ClientApi held by the resolving scope.
 */
package app.di;

import com.calrinor.client.ui.dialog.date_selection.DateSelectionPresenter;

import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DateSelectionPresenterFactory extends Lambda<DateSelectionPresenter> implements Function2<Scope, DefinitionParameters, DateSelectionPresenter> {
    public static final DateSelectionPresenterFactory instance = new DateSelectionPresenterFactory();
    public DateSelectionPresenterFactory() {
        // Arity two tells the Kotlin Lambda base how many arguments invoke takes, matching
        // Function2.
        super(2);
    }

    @Override
    public final DateSelectionPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups go through the scope passed in, so the presenter gets whatever that scope
        // provides. A missing Android context or ClientApi throws before the constructor runs.
        return new DateSelectionPresenter(ModuleExtKt.androidContext(factory), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
