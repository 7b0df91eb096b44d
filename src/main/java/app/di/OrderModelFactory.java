/*
 * Gives Koin a fresh ProviderSearchStore on each invoke, built with its no-argument constructor
 * and needing nothing from the scope.
 */
package app.di;

import app.mapping.ProviderSearchStore;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderModelFactory extends Lambda<ProviderSearchStore> implements Function2<Scope, DefinitionParameters, ProviderSearchStore> {
    public static final OrderModelFactory instance = new OrderModelFactory();
    public OrderModelFactory() {
        super(2);
    }

    @Override
    public final ProviderSearchStore invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is looked up here, so this definition cannot fail because another definition is
        // missing. Each call yields a separate store object.
        return new ProviderSearchStore();
    }
}
