/*
 * Returns a new ReferralMapper after the scope and parameters have been checked for null. The
 * mapper takes no constructor arguments.
 */
package app.di;

import app.mapping.ReferralMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class StandaloneFactory extends Lambda implements Function2 {
    public static final StandaloneFactory INSTANCE = new StandaloneFactory();

    public StandaloneFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        // The string is only the name reported in the exception when this argument is null.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ReferralMapper();
    }
}
