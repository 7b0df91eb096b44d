/*
 * Supplies a new DefaultCarrier on every invoke through its no-argument constructor. Nothing is
 * resolved from the scope.
 */
package app.di;

import app.store.DefaultCarrier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultCarrierFactory extends Lambda implements Function2 {
    /**
     * There is a single shared instance, with no fields to hold state between calls.
     */
    public static final DefaultCarrierFactory INSTANCE = new DefaultCarrierFactory();

    public DefaultCarrierFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        // "$this$factory" is the name reported in the exception if the scope argument is null.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultCarrier();
    }
}
