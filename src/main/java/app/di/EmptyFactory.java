package app.di;

import app.mapper.AccessibleCarsMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds an AccessibleCarsMapper, which needs nothing from the scope. Each call returns a new
 * instance.
 */
public final class EmptyFactory extends Lambda implements Function2 {
    public static final EmptyFactory INSTANCE = new EmptyFactory();

    public EmptyFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        ik.j_2.f(receiver, "$this$factory");
        ik.j_2.f(it, "it");
        return new AccessibleCarsMapper();
    }
}
