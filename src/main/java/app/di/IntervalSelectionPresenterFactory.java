/*
 * Makes a new IntervalSelectionPresenter on each call. It passes the Android context plus
 * OrderRepository, ClientApi and TimeIntervalMapper, each looked up by class in the scope.
 */
package app.di;

import com.calrinor.client.ui.dialog.date_interval_selection.IntervalSelectionPresenter;

import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.mapper2.TimeIntervalMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class IntervalSelectionPresenterFactory extends Lambda implements Function2 {
    /**
     * There is one stateless instance for all calls.
     */
    public static final IntervalSelectionPresenterFactory INSTANCE = new IntervalSelectionPresenterFactory();

    public IntervalSelectionPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Every lookup below is made against this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Lookups follow constructor order. A missing definition throws after the context and any
        // earlier lookups have already been resolved.
        return new IntervalSelectionPresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (TimeIntervalMapper) receiver.get(Reflection.getOrCreateKotlinClass(TimeIntervalMapper.class), null, null));
    }
}
