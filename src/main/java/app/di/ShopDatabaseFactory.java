/*
 * Gives Koin the object returned by AppDatabase.dictionaryDao(), after resolving AppDatabase from
 * the receiving scope.
 */
package app.di;

import com.calrinor.client.data.storage.AppDatabase;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ShopDatabaseFactory extends Lambda<Object> implements Function2<Scope, DefinitionParameters, Object> {
    public static final ShopDatabaseFactory instance = new ShopDatabaseFactory();
    public ShopDatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Scope single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // AppDatabase must be resolvable from this scope, or Koin throws. The accessor is called
        // on every invoke, and the Object return type hides the DAO type from callers.
        return ((AppDatabase) single.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).dictionaryDao();
    }
}
