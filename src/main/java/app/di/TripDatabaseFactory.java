/*
 * Resolves AppDatabase from the scope and returns the result of its configDao() method for Koin to
 * hand out.
 */
package app.di;

import com.calrinor.client.data.storage.AppDatabase;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TripDatabaseFactory extends Lambda<Object> implements Function2<Scope, DefinitionParameters, Object> {
    public static final TripDatabaseFactory instance = new TripDatabaseFactory();
    public TripDatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Scope single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The return is typed Object, so the DAO's type cannot be seen from invoke. A missing
        // AppDatabase definition throws a Koin error before configDao is called.
        return ((AppDatabase) single.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).configDao();
    }
}
