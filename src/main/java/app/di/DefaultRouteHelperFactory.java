/*
 * Hands back a new DefaultBookingStore on each invoke. Its constructor takes no arguments, so the
 * scope supplies nothing.
 */
package app.di;

import app.mapping.DefaultBookingStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultRouteHelperFactory extends Lambda implements Function2 {
    public static final DefaultRouteHelperFactory INSTANCE = new DefaultRouteHelperFactory();

    public DefaultRouteHelperFactory() {
        // The arity given to Lambda is 2, matching Function2.
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        // A null scope throws here, before any object is made.
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultBookingStore();
    }
}
