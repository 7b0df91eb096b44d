/*
 * Hands Koin a new AccessibleCarsMapper on each call after checking that the scope and parameters
 * are not null. No dependencies are looked up.
 */
package app.di;

import app.mapper.AccessibleCarsMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyFactory extends Lambda implements Function2 {
    public static final EmptyFactory INSTANCE = new EmptyFactory();

    /**
     * Passes arity 2 to Lambda, matching the two arguments that invoke receives.
     */
    public EmptyFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AccessibleCarsMapper();
    }
}
