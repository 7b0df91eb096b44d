/*
 * Supplies a Koin definition that returns a new CatalogItemMapper on each call, with no
 * dependencies taken from the scope.
 */
package app.di;

import app.shop.mapper.CatalogItemMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CatalogStoreFactory extends Lambda<CatalogItemMapper> implements Function2<Scope, DefinitionParameters, CatalogItemMapper> {
    public static final CatalogStoreFactory INSTANCE = new CatalogStoreFactory();

    public CatalogStoreFactory() {
        super(2);
    }

    @Override
    public final CatalogItemMapper invoke(Scope factory, DefinitionParameters parameters) {
        // Both null checks run before construction; the mapper itself is created with no
        // arguments.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new CatalogItemMapper();
    }
}
