/*
 * Koin definition function that looks up the registered AppDatabase in the scope, with no
 * qualifier and no parameters, and returns whatever its orderDao2 call yields. The single INSTANCE
 * holds no state, so one object can serve every lookup.
 */
package app.di;

import com.calrinor.client.data.storage.AppDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AppDatabaseProvider extends Lambda<Object> implements Function2<Scope, DefinitionParameters, Object> {
    public static final AppDatabaseProvider INSTANCE = new AppDatabaseProvider();

    public AppDatabaseProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Scope single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ((AppDatabase) single.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).orderDao2();
    }
}
