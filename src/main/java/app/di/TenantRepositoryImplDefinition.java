/*
 * Builds a new TenantRepositoryImpl from Context, ApiService, DataStore, TariffMapper and
 * ProviderListStore, all looked up by type. The coroutine dispatcher for IO is passed in as well.
 * It takes no main-thread dispatcher, unlike the presenters wired in this package. As with the
 * profile repository, the context comes from a Context lookup rather than from androidContext.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;
import app.client.repository.TenantRepositoryImpl;
import app.mapping.ProviderListStore;
import app.shop.dao.DataStore;
import app.tariff.mapping.TariffMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TenantRepositoryImplDefinition extends Lambda implements Function2 {
    public static final TenantRepositoryImplDefinition INSTANCE = new TenantRepositoryImplDefinition();

    public TenantRepositoryImplDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // As elsewhere, the first argument is the scope and the second the parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // The five scope lookups run in argument order and the first missing binding throws.
        // Dispatchers.getIO() is the Java accessor for Dispatchers.IO.
        return new TenantRepositoryImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (DataStore) scope.get(Reflection.getOrCreateKotlinClass(DataStore.class), null, null), (TariffMapper) scope.get(Reflection.getOrCreateKotlinClass(TariffMapper.class), null, null), (ProviderListStore) scope.get(Reflection.getOrCreateKotlinClass(ProviderListStore.class), null, null), kotlinx.coroutines.Dispatchers.getIO());
    }
}
