/*
 * Supplies a new AcceptedProfileMapper whenever Koin resolves this factory definition. The mapper
 * takes no constructor arguments, so the scope and parameters are checked for null and then left
 * unused.
 */
package app.di;

import app.mapper.AcceptedProfileMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AcceptedProfileMapperDefinition extends Lambda implements Function2 {
    /**
     * One shared instance is enough because the lambda keeps no fields.
     */
    public static final AcceptedProfileMapperDefinition INSTANCE = new AcceptedProfileMapperDefinition();

    public AcceptedProfileMapperDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new AcceptedProfileMapper();
    }
}
