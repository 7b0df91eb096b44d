/*
 * Exposes the result of dataStore() on the AppDatabase resolved from the same scope as a binding
 * of its own. The "$this$single" receiver label marks a single block, so Koin calls this once and
 * reuses the result.
 */
package app.di;

import com.calrinor.client.data.storage.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AppDatabaseDaoDefinition extends Lambda implements Function2 {
    public static final AppDatabaseDaoDefinition INSTANCE = new AppDatabaseDaoDefinition();

    public AppDatabaseDaoDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The casts assume Koin's calling order: scope first, then definition parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Needs an AppDatabase definition in the same graph. Resolving it here creates the
        // database if that has not happened yet.
        return ((AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).dataStore();
    }
}
