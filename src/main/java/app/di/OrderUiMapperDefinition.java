/*
 * Returns a newly constructed OrderUiMapper on each lookup. It needs nothing from the scope; the
 * orders presenter wiring in this package asks the scope for an OrderUiMapper by type.
 */
package app.di;

import app.mapper2.OrderUiMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrderUiMapperDefinition extends Lambda implements Function2 {
    /**
     * A single stateless instance is reused as the definition body.
     */
    public static final OrderUiMapperDefinition INSTANCE = new OrderUiMapperDefinition();

    public OrderUiMapperDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new OrderUiMapper();
    }
}
