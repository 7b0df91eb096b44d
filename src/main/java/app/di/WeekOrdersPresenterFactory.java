/*
 * Builds a WeekOrdersPresenter from the scope's Android context and the ClientApi resolved by
 * type, after rejecting a null scope or parameter object.
 */
package app.di;

import app.profile.api.ClientApi;
import com.calrinor.client.ui.orders.calendar.week_orders.WeekOrdersPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class WeekOrdersPresenterFactory extends Lambda implements Function2 {
    public static final WeekOrdersPresenterFactory INSTANCE = new WeekOrdersPresenterFactory();

    public WeekOrdersPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext returns the Context supplied to Koin at start-up and fails if none was
        // supplied. ClientApi must have a definition reachable from this scope.
        return new WeekOrdersPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
