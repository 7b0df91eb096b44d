/*
 * Builds a new TripRepository on every lookup from the Android context, ApiService, ConfigDao and
 * the IO coroutine dispatcher. ApiService and ConfigDao are fetched by type from the scope with no
 * qualifier.
 */
package app.di;

import app.api.ApiService;
import app.repository.TripRepository;
import app.shop.dao.ConfigDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TripRepositoryDefinition extends Lambda implements Function2 {
    public static final TripRepositoryDefinition INSTANCE = new TripRepositoryDefinition();

    public TripRepositoryDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The first argument is cast to the scope and the second to the parameters, matching
        // Koin's call.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // The context is read before ApiService and ConfigDao. Any missing piece throws and no
        // repository is returned.
        return new TripRepository(ModuleExtKt.androidContext(scope), (ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (ConfigDao) scope.get(Reflection.getOrCreateKotlinClass(ConfigDao.class), null, null), kotlinx.coroutines.Dispatchers.getIO());
    }
}
