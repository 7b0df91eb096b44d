package app.di;

import app.mapping.ProviderListStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a ProviderListStore with no dependencies. Each call returns a new, separate store.
 */
public final class PlainFactory extends Lambda implements Function2 {
    public static final PlainFactory INSTANCE = new PlainFactory();

    public PlainFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        ik.j_2.f(receiver, "$this$factory");
        ik.j_2.f(it, "it");
        return new ProviderListStore();
    }
}
