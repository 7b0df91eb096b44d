/*
 * Builds a TrackingTaxiPresenter for Koin from OrderRepository, ClientRepository, PrefsStore,
 * ClientApi and OrderInfoMapper resolved in the scope, plus the IO and Main dispatchers. It passes
 * no Android context, so it does not need Koin to have been started with one.
 */
package app.di;

import com.calrinor.client.ui.tracking.taxi.TrackingTaxiPresenter;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.mapper2.OrderInfoMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TrackingTaxiPresenterFactory extends Lambda<TrackingTaxiPresenter> implements Function2<Scope, DefinitionParameters, TrackingTaxiPresenter> {
    public static final TrackingTaxiPresenterFactory instance = new TrackingTaxiPresenterFactory();
    public TrackingTaxiPresenterFactory() {
        super(2);
    }

    @Override
    public final TrackingTaxiPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The five lookups run left to right before the constructor is called. The dispatchers
        // come from kotlinx.coroutines globals, IO first, then Main.
        return new TrackingTaxiPresenter((OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderInfoMapper) factory.get(Reflection.getOrCreateKotlinClass(OrderInfoMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
