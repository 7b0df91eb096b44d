/*
 * Creates a PrefsStore from the Android context inside a single block. Koin builds it on the first
 * lookup and returns that same object on later ones.
 */
package app.di;

import app.common.PrefsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PrefsStoreDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so one instance acts as the definition body.
     */
    public static final PrefsStoreDefinition INSTANCE = new PrefsStoreDefinition();

    public PrefsStoreDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // androidContext throws when Koin was started without one, so this needs the Android
        // context set at startup.
        return new PrefsStore(ModuleExtKt.androidContext(scope));
    }
}
