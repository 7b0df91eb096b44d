/*
 * Builds a new OrderListPresenter from the Android context and the default ClientApi binding each
 * time Koin resolves this factory definition.
 */
package app.di;

import app.profile.api.ClientApi;
import com.calrinor.client.ui.orders.order_list.OrderListPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrderListPresenterDefinition extends Lambda implements Function2 {
    public static final OrderListPresenterDefinition INSTANCE = new OrderListPresenterDefinition();

    public OrderListPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The casts rely on Koin passing the scope before the definition parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // The context is read first. If Koin was started without an Android context, this throws
        // before ClientApi is looked up; a missing ClientApi binding likewise aborts creation.
        return new OrderListPresenter(ModuleExtKt.androidContext(scope), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
