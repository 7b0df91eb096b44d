/*
 * Assembles an OrderRepositoryImpl from the Android context and four scope bindings: OrderDaoBase,
 * DataStore, ApiService and PrefsStore. As a factory body, it yields a separate repository object
 * on every injection. Whether those dependencies are shared between repositories is decided by
 * their own definitions.
 */
package app.di;

import app.api.ApiService;
import app.common.PrefsStore;
import app.order5.OrderRepositoryImpl;
import app.shop.dao.DataStore;
import app.shop.dao.OrderDaoBase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrderRepositoryImplDefinition extends Lambda implements Function2 {
    public static final OrderRepositoryImplDefinition INSTANCE = new OrderRepositoryImplDefinition();

    public OrderRepositoryImplDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The first argument is always treated as the scope and the second as the parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Lookups run in argument order, and the first absent binding throws, so later
        // dependencies are not resolved in that case.
        return new OrderRepositoryImpl(ModuleExtKt.androidContext(scope), (OrderDaoBase) scope.get(Reflection.getOrCreateKotlinClass(OrderDaoBase.class), null, null), (DataStore) scope.get(Reflection.getOrCreateKotlinClass(DataStore.class), null, null), (ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (PrefsStore) scope.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null));
    }
}
