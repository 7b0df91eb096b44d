/*
 * Builds a GeoRepository from the Android context held by the scope, the GeoService resolved by
 * type and the IO coroutine dispatcher, after rejecting a null scope or parameter object.
 */
package app.di;

import app.api.GeoService;
import app.repository.GeoRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ContextUtilsFactory extends Lambda implements Function2 {
    public static final ContextUtilsFactory INSTANCE = new ContextUtilsFactory();

    public ContextUtilsFactory() {
        super(2);
    }

    /**
     * The IO dispatcher is the shared kotlinx.coroutines pool meant for blocking work such as disk
     * or network access; it is handed in rather than created, so every repository built here uses
     * the same pool.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameter takes its default value
        return new GeoRepository(ModuleExtKt.androidContext(receiver), (GeoService) receiver.get(Reflection.getOrCreateKotlinClass(GeoService.class), null, null), kotlinx.coroutines.Dispatchers.getIO());
    }
}
