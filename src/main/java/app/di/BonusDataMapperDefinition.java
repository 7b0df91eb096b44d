/*
 * Creates a fresh BonusDataMapper on every lookup. Since its constructor takes nothing, the scope
 * and the definition parameters play no part beyond the null checks.
 */
package app.di;

import app.tariff.mapping.BonusDataMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class BonusDataMapperDefinition extends Lambda implements Function2 {
    /**
     * Stateless, so this single instance serves as the definition body everywhere it is
     * registered.
     */
    public static final BonusDataMapperDefinition INSTANCE = new BonusDataMapperDefinition();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new BonusDataMapper();
    }

    /**
     * The 2 passed to Lambda is the arity recorded for the two-argument invoke.
     */
    public BonusDataMapperDefinition() {
        super(2);
    }
}
