/*
 * Assembles a NewsPresenter for Koin. It takes the Android context from the scope, resolves
 * ClientApi, ClientRepository and ProviderListStore by type, and adds the IO and Main coroutine
 * dispatchers, passing everything in that order.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.mapping.ProviderListStore;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.other.news.NewsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class NewsPresenterFactory extends Lambda implements Function2 {
    public static final NewsPresenterFactory INSTANCE = new NewsPresenterFactory();

    public NewsPresenterFactory() {
        super(2);
    }

    /**
     * ProviderListStore is the type PlainFactory builds. Arguments bind by position with IO before
     * Main, so reordering the two dispatchers would change which one each constructor parameter
     * receives.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new NewsPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ProviderListStore) receiver.get(Reflection.getOrCreateKotlinClass(ProviderListStore.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
