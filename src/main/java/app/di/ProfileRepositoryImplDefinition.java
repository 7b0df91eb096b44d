/*
 * Builds a new ProfileRepositoryImpl from Context, ApiService, OrderDao2, PrefsStore and Gson,
 * each fetched by type from the scope. Here the context comes from a Context lookup through
 * scope.get instead of androidContext. That makes a resolvable Context binding one of its
 * requirements.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;
import app.common.PrefsStore;
import app.profile.api.ProfileRepositoryImpl;
import app.shop.dao.OrderDao2;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProfileRepositoryImplDefinition extends Lambda implements Function2 {
    public static final ProfileRepositoryImplDefinition INSTANCE = new ProfileRepositoryImplDefinition();

    public ProfileRepositoryImplDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // As in every definition here, the casts assume the scope comes before the parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // The Gson received here is whatever the scope provides for that type. A missing binding
        // for any of the five types throws before the repository is constructed.
        return new ProfileRepositoryImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (OrderDao2) scope.get(Reflection.getOrCreateKotlinClass(OrderDao2.class), null, null), (PrefsStore) scope.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }
}
