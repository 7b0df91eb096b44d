/*
 * Returns a fresh BoatResultMapper to Koin after casting its two arguments to Scope and
 * DefinitionParameters and rejecting null for either. The mapper takes no constructor
 * dependencies.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import mapper.BoatResultMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class BoatResultMapperFactory extends Lambda implements Function2 {
    public static final BoatResultMapperFactory INSTANCE = new BoatResultMapperFactory();

    public BoatResultMapperFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        // A null receiver stops here with an exception naming it, before any mapper is built; an
        // argument of the wrong type has already failed at the cast above.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BoatResultMapper();
    }
}
