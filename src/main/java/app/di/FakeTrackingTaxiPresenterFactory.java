/*
 * Creates FakeTrackingTaxiPresenter instances for Koin. It pulls the Android context,
 * OrderRepository, ClientRepository, ClientApi and OrderInfoMapper from the resolving scope and
 * adds the IO and Main coroutine dispatchers. The DefinitionParameters argument is null-checked,
 * but the result depends only on the scope.
 */
package app.di;

import com.calrinor.client.ui.tracking.offers.fake_tracking.FakeTrackingTaxiPresenter;

import app.client.repository.ClientRepository;
import app.mapper2.OrderInfoMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FakeTrackingTaxiPresenterFactory extends Lambda<FakeTrackingTaxiPresenter> implements Function2<Scope, DefinitionParameters, FakeTrackingTaxiPresenter> {
    public static final FakeTrackingTaxiPresenterFactory instance = new FakeTrackingTaxiPresenterFactory();
    public FakeTrackingTaxiPresenterFactory() {
        super(2);
    }

    @Override
    public final FakeTrackingTaxiPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dispatchers.getIO and getMain are read from the kotlinx.coroutines globals, not from the
        // scope. Supplying other dispatchers through Koin would mean adding definitions for them
        // and changing this call.
        return new FakeTrackingTaxiPresenter(ModuleExtKt.androidContext(factory), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderInfoMapper) factory.get(Reflection.getOrCreateKotlinClass(OrderInfoMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
