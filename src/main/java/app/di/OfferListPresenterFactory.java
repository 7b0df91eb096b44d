/*
 * Builds an OfferListPresenter after rejecting a null scope or parameter object. It combines the
 * Android context with the OrderRepository, ClientApi and WorkerOfferMapper definitions found in
 * the scope.
 */
package app.di;

import app.order5.OrderRepository;
import app.mapper2.WorkerOfferMapper;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.tracking.offers.OfferListPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class OfferListPresenterFactory extends Lambda implements Function2 {
    public static final OfferListPresenterFactory INSTANCE = new OfferListPresenterFactory();

    public OfferListPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Java evaluates the arguments left to right. If WorkerOfferMapper has no definition, the
        // earlier lookups have already run, but no presenter is created.
        return new OfferListPresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (WorkerOfferMapper) receiver.get(Reflection.getOrCreateKotlinClass(WorkerOfferMapper.class), null, null));
    }
}
