/*
 * Builds a new OwnAddressPresenter from the Android context, ClientRepository, ClientApi and
 * AddressItemMapper, together with the IO and main-thread coroutine dispatchers. As a factory
 * definition it is rebuilt on every resolution. Only the repositories, API and mapper come from
 * the scope; the dispatchers are taken directly from Dispatchers.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapper2.AddressItemMapper;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.own_addresses.OwnAddressPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OwnAddressPresenterDefinition extends Lambda implements Function2 {
    public static final OwnAddressPresenterDefinition INSTANCE = new OwnAddressPresenterDefinition();

    public OwnAddressPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The scope is expected as the first argument and the definition parameters as the second.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Resolution stops at the first failing lookup. A Koin start without an Android context
        // fails at the androidContext call before any repository is fetched.
        return new OwnAddressPresenter(ModuleExtKt.androidContext(scope), (ClientRepository) scope.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (AddressItemMapper) scope.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
