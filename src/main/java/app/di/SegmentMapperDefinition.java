/*
 * Returns a newly created SegmentMapper for each lookup. The mapper's constructor takes no
 * arguments, so the scope and parameters go unused beyond their null checks.
 */
package app.di;

import app.mapper4.SegmentMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SegmentMapperDefinition extends Lambda implements Function2 {
    /**
     * No fields are held, so a single instance is the definition body.
     */
    public static final SegmentMapperDefinition INSTANCE = new SegmentMapperDefinition();

    public SegmentMapperDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new SegmentMapper();
    }
}
