/*
 * Creates a new MessageMapper on each invoke, giving it only the Android context taken from the
 * Koin application.
 */
package app.di;

import app.mapper2.MessageMapper;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationProviderFactory extends Lambda implements Function2 {
    /**
     * The class has no fields, so one instance is enough.
     */
    public static final LocationProviderFactory INSTANCE = new LocationProviderFactory();

    public LocationProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext is the only dependency, and it comes from the Koin application rather
        // than from a typed lookup.
        return new MessageMapper(ModuleExtKt.androidContext(receiver));
    }
}
