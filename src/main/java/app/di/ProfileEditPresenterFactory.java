/*
 * Builds a ProfileEditPresenter for Koin from the scope's Android context, OrderRepository,
 * ClientApi and ProfileMapper, plus the IO and Main coroutine dispatchers.
 */
package app.di;

import com.calrinor.client.ui.dialog.profile_edit.ProfileEditPresenter;

import app.mapper.ProfileMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProfileEditPresenterFactory extends Lambda<ProfileEditPresenter> implements Function2<Scope, DefinitionParameters, ProfileEditPresenter> {
    /**
     * Shared instance of this function object. It has no fields, so one instance serves every
     * invoke.
     */
    public static final ProfileEditPresenterFactory instance = new ProfileEditPresenterFactory();
    public ProfileEditPresenterFactory() {
        super(2);
    }

    @Override
    public final ProfileEditPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext is evaluated first, so a missing context throws before OrderRepository,
        // ClientApi and ProfileMapper are looked up. The dispatchers are read last, from
        // kotlinx.coroutines globals, with IO before Main to match the constructor.
        return new ProfileEditPresenter(ModuleExtKt.androidContext(factory), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProfileMapper) factory.get(Reflection.getOrCreateKotlinClass(ProfileMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
