package app.di;

import app.shop.mapper.AdditiveItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds an AdditiveItemMapper with no dependencies. Each call returns a new instance, and the
 * shared INSTANCE holds no state.
 */
public final class DefaultServiceFactory extends Lambda implements Function2 {
    public static final DefaultServiceFactory INSTANCE = new DefaultServiceFactory();

    public DefaultServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        ik.j_2.f(receiver, "$this$factory");
        ik.j_2.f(it, "it");
        return new AdditiveItemMapper();
    }
}
