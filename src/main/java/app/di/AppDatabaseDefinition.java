/*
 * Opens the application database by handing the Android context to the AppDatabase companion's
 * create method. As a single block, it runs only on the first lookup; Koin hands the cached
 * database to later callers. The lock around create is the only extra step beyond that call.
 */
package app.di;

import android.content.Context;

import com.calrinor.client.data.storage.AppDatabase;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AppDatabaseDefinition extends Lambda implements Function2 {
    public static final AppDatabaseDefinition INSTANCE = new AppDatabaseDefinition();

    public AppDatabaseDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        AppDatabase.Companion companion = AppDatabase.Companion;
        Context androidContext = ModuleExtKt.androidContext(scope);
        // These checks match the null checks Kotlin inserts before calling the companion's create
        // with a non-null context parameter.
        Objects.requireNonNull(companion);
        Intrinsics.checkNotNullParameter(androidContext, "context");
        AppDatabase appDatabase;
        // Holding the companion's monitor serializes this call with any other code that
        // synchronizes on the same companion object.
        synchronized (companion) {
            appDatabase = companion.create(androidContext);
        }
        return appDatabase;
    }
}
