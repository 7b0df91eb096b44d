/*
 * Builds a new SplashPresenter with the widest set of dependencies wired in this package. It takes
 * the Android context, ShopRepository, OrderRepository, ClientRepository, ClientApi, PrefsStore
 * and DefaultCarrier, plus the IO and main-thread dispatchers. The PrefsStore passed in is the one
 * produced by whichever definition is registered for that type.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.store.DefaultCarrier;
import app.repository.ShopRepository;
import com.calrinor.client.ui.splash.SplashPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SplashPresenterDefinition extends Lambda implements Function2 {
    public static final SplashPresenterDefinition INSTANCE = new SplashPresenterDefinition();

    public SplashPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Koin's calling order of scope, then parameters, is assumed by these casts.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Six scope lookups follow the context lookup in argument order. A missing definition for
        // any of them throws at that point, so every one must be registered before the splash
        // screen's presenter can be resolved.
        return new SplashPresenter(ModuleExtKt.androidContext(scope), (ShopRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) scope.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PrefsStore) scope.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (DefaultCarrier) scope.get(Reflection.getOrCreateKotlinClass(DefaultCarrier.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
