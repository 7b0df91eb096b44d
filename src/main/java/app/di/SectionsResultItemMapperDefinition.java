/*
 * Produces a new SectionsResultItemMapper on each resolution. Nothing is taken from the scope; the
 * shop sections presenter wiring in this package asks for this type by class.
 */
package app.di;

import app.shop.mapper.SectionsResultItemMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SectionsResultItemMapperDefinition extends Lambda implements Function2 {
    /**
     * Stateless, so one shared instance is used as the lambda.
     */
    public static final SectionsResultItemMapperDefinition INSTANCE = new SectionsResultItemMapperDefinition();

    public SectionsResultItemMapperDefinition() {
        // The arity passed to Lambda is two, one for each invoke argument.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new SectionsResultItemMapper();
    }
}
