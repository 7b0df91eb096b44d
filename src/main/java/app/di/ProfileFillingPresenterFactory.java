/*
 * Makes a new ProfileFillingPresenter on each invoke. It passes the Android context, ClientApi and
 * ProfileMapper from the scope, then Dispatchers.IO and Dispatchers.Main taken straight from
 * kotlinx.coroutines.
 */
package app.di;

import com.calrinor.client.ui.other.filling_profile.ProfileFillingPresenter;

import app.mapper.ProfileMapper;
import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProfileFillingPresenterFactory extends Lambda implements Function2 {
    /**
     * The class holds no fields, so one instance serves every call.
     */
    public static final ProfileFillingPresenterFactory INSTANCE = new ProfileFillingPresenterFactory();

    public ProfileFillingPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // ClientApi and ProfileMapper are resolved by class against this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        // A missing ClientApi or ProfileMapper definition throws, and no presenter is created.
        Intrinsics.checkNotNullParameter(it, "it");
        // the two null arguments take their default values
        return new ProfileFillingPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (ProfileMapper) receiver.get(Reflection.getOrCreateKotlinClass(ProfileMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
