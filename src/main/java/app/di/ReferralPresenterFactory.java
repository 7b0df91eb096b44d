/*
 * Supplies a Koin definition that builds a new ReferralPresenter per call from the Android context
 * and three lookups in the calling scope: ClientRepository, ClientApi and ReferralMapper. No
 * coroutine dispatchers are passed.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapping.ReferralMapper;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.other.referral.ReferralPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ReferralPresenterFactory extends Lambda<ReferralPresenter> implements Function2<Scope, DefinitionParameters, ReferralPresenter> {
    public static final ReferralPresenterFactory INSTANCE = new ReferralPresenterFactory();

    public ReferralPresenterFactory() {
        super(2);
    }

    /**
     * The result depends only on the scope; the definition parameters go through a null check and
     * nothing more.
     */
    @Override
    public final ReferralPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Argument order follows the constructor: context, repository, API, mapper. A missing
        // definition for any of these types aborts construction.
        return new ReferralPresenter(ModuleExtKt.androidContext(factory), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ReferralMapper) factory.get(Reflection.getOrCreateKotlinClass(ReferralMapper.class), null, null));
    }
}
