/*
 * Produces an AuthRepository for Koin. After the scope and parameters are null-checked, it
 * resolves Context, ApiService and PrefsStore from the scope by type and passes them positionally.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;
import app.common.PrefsStore;
import app.repository.AuthRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ContextServiceFactory extends Lambda implements Function2 {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    /**
     * Context here comes from the same type-based get as the other dependencies, not from
     * androidContext, so it is whatever the scope has registered for Context. Each call returns a
     * new repository, and a failed lookup stops construction.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameter takes its default value
        return new AuthRepository((Context) receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (ApiService) receiver.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (PrefsStore) receiver.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), null, 8, null);
    }
}
