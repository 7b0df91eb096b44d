/*
 * Supplies a Koin definition that builds a new LoginProfilePresenter per call from six scope
 * lookups: the shop, order and client repositories, the ClientApi, the PrefsStore and the
 * DefaultCarrier. It also passes the IO and Main coroutine dispatchers. No Android context is
 * passed.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.store.DefaultCarrier;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LoginProfilePresenterFactory extends Lambda<LoginProfilePresenter> implements Function2<Scope, DefinitionParameters, LoginProfilePresenter> {
    public static final LoginProfilePresenterFactory INSTANCE = new LoginProfilePresenterFactory();

    public LoginProfilePresenterFactory() {
        super(2);
    }

    /**
     * The definition parameters only go through a null check, so callers cannot pass values to
     * this presenter through them.
     */
    @Override
    public final LoginProfilePresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments follow the constructor's order: the repositories first, then ClientApi,
        // PrefsStore and DefaultCarrier, and the two dispatchers last. Any failed lookup aborts
        // the whole construction.
        return new LoginProfilePresenter((ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (DefaultCarrier) factory.get(Reflection.getOrCreateKotlinClass(DefaultCarrier.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
