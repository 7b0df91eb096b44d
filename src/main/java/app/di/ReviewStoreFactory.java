/*
 * Supplies a Koin definition that returns a new AutocompleteMapper on each call, built without any
 * dependency from the scope.
 */
package app.di;

import app.mapper3.AutocompleteMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ReviewStoreFactory extends Lambda<AutocompleteMapper> implements Function2<Scope, DefinitionParameters, AutocompleteMapper> {
    public static final ReviewStoreFactory INSTANCE = new ReviewStoreFactory();

    public ReviewStoreFactory() {
        // Arity 2 covers the scope and the definition parameters.
        super(2);
    }

    @Override
    public final AutocompleteMapper invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This class does no caching; each call yields a separate mapper.
        return new AutocompleteMapper();
    }
}
