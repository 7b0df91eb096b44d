/*
 * Builds a CouponPresenter for Koin from the scope's Android context, the ClientApi and
 * PromoCodeMapper definitions, and two coroutine dispatchers. The presenter gets the IO dispatcher
 * for background work and the Main dispatcher for UI-thread results, in that order.
 */
package app.di;

import com.calrinor.client.ui.other.coupons.CouponPresenter;

import app.mapper.PromoCodeMapper;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CouponPresenterFactory extends Lambda<CouponPresenter> implements Function2<Scope, DefinitionParameters, CouponPresenter> {
    public static final CouponPresenterFactory instance = new CouponPresenterFactory();
    public CouponPresenterFactory() {
        super(2);
    }

    @Override
    public final CouponPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Java evaluates these arguments left to right, so ClientApi is resolved before
        // PromoCodeMapper. A missing definition stops construction with a Koin error.
        return new CouponPresenter(ModuleExtKt.androidContext(factory), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (PromoCodeMapper) factory.get(Reflection.getOrCreateKotlinClass(PromoCodeMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
