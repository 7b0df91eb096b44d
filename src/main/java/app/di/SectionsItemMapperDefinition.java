/*
 * Builds a new SectionsItemMapper around a ProductItemMapper obtained from the scope. Because it
 * is a factory definition, each lookup produces a separate mapper.
 */
package app.di;

import app.shop.mapper.ProductItemMapper;
import app.shop.mapper.SectionsItemMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SectionsItemMapperDefinition extends Lambda implements Function2 {
    public static final SectionsItemMapperDefinition INSTANCE = new SectionsItemMapperDefinition();

    public SectionsItemMapperDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Koin calls invoke with the scope and then the parameters; the casts depend on that
        // order.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // ProductItemMapper needs a default definition in the same graph. Without one this lookup
        // throws and no SectionsItemMapper is returned.
        return new SectionsItemMapper((ProductItemMapper) scope.get(Reflection.getOrCreateKotlinClass(ProductItemMapper.class), null, null));
    }
}
