/*
 * Returns a new AdditiveItemMapper once the Scope and DefinitionParameters are known not to be
 * null. The mapper has no constructor arguments, so nothing is resolved from the scope.
 */
package app.di;

import app.shop.mapper.AdditiveItemMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultServiceFactory extends Lambda implements Function2 {
    public static final DefaultServiceFactory INSTANCE = new DefaultServiceFactory();

    public DefaultServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        // The null checks run before construction, so a null argument throws without creating a
        // mapper.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AdditiveItemMapper();
    }
}
