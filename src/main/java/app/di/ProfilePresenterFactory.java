/*
 * Builds a ProfilePresenter per call, the widest set of dependencies here. It passes the Android
 * context and seven scope lookups in order: OrderRepository, ClientRepository, ClientApi,
 * ShopRepository, PrefsStore, ProfileMapper and DefaultCarrier. It then adds Dispatchers.IO and
 * Dispatchers.Main from kotlinx.coroutines.
 */
package app.di;

import com.calrinor.client.ui.profile.ProfilePresenter;

import app.order5.OrderRepository;
import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.common.PrefsStore;
import app.mapper.ProfileMapper;
import app.store.DefaultCarrier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProfilePresenterFactory extends Lambda implements Function2 {
    /**
     * There is one stateless instance for all calls.
     */
    public static final ProfilePresenterFactory INSTANCE = new ProfilePresenterFactory();

    public ProfilePresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // All seven lookups resolve by class against this scope, with no qualifier and no
        // parameters.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // Lookups run left to right, so a missing definition stops at that type. Everything before
        // it has already been fetched, and nothing after it is requested.
        Intrinsics.checkNotNullParameter(it, "it");
        // the two null arguments take their default values
        return new ProfilePresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ShopRepository) receiver.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (PrefsStore) receiver.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (ProfileMapper) receiver.get(Reflection.getOrCreateKotlinClass(ProfileMapper.class), null, null), (DefaultCarrier) receiver.get(Reflection.getOrCreateKotlinClass(DefaultCarrier.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
