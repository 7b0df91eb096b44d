/*
 * Hands out a fresh PropertiesItemMapper on every lookup. Its constructor needs no dependencies,
 * so the scope and definition parameters are only checked for null.
 */
package app.di;

import app.shop.mapper.PropertiesItemMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PropertiesItemMapperDefinition extends Lambda implements Function2 {
    /**
     * One stateless instance is enough to serve as the definition body.
     */
    public static final PropertiesItemMapperDefinition INSTANCE = new PropertiesItemMapperDefinition();

    public PropertiesItemMapperDefinition() {
        // super(2) records the arity that matches invoke's two arguments.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new PropertiesItemMapper();
    }
}
