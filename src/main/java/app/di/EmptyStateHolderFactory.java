/*
 * Creates a new DeliveryTypeMapper on every invoke from its no-argument constructor, with nothing
 * resolved from the scope.
 */
package app.di;

import app.mapper3.DeliveryTypeMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class EmptyStateHolderFactory extends Lambda implements Function2 {
    /**
     * One instance is reused across calls; there are no fields to share.
     */
    public static final EmptyStateHolderFactory INSTANCE = new EmptyStateHolderFactory();

    public EmptyStateHolderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // Both null checks must pass before the mapper is built.
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeliveryTypeMapper();
    }
}
